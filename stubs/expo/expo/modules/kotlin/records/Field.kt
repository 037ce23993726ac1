// Stand-in do @Field do Expo modules core: a propriedade que o host preenche com a chave de mesmo nome.
package expo.modules.kotlin.records

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
