// Stand-in do Record do Expo modules core: marca as classes que o host monta a partir de um mapa do JavaScript.
package expo.modules.kotlin.records

interface Record
