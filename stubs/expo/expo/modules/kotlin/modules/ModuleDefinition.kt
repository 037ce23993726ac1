// Stand-in do DSL ModuleDefinition do Expo modules core: registra as funções pelo nome e converte os
// argumentos vindos do JavaScript (um mapa vira o Record que a função declara).
@file:Suppress("FunctionName")

package expo.modules.kotlin.modules

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.util.concurrent.CompletableFuture

class ModuleDefinitionData(val name: String, val functions: Map<String, (List<Any?>) -> Any?>)

fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder().apply(block).run { ModuleDefinitionData(name, functions) }

class ModuleDefinitionBuilder {
  var name = ""
  val functions = mutableMapOf<String, (List<Any?>) -> Any?>()

  fun Name(name: String) {
    this.name = name
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  inline fun <reified P0, R> Function(name: String, crossinline body: (P0) -> R) {
    functions[name] = { args -> body(converter(args[0], P0::class.java)) }
  }

  /** Como no host, o corpo roda fora da thread principal; o chamador recebe um Future do resultado. */
  inline fun <reified P0, R> AsyncFunction(name: String, crossinline body: (P0) -> R) {
    functions[name] = { args -> CompletableFuture.supplyAsync { body(converter(args[0], P0::class.java)) } }
  }

  inline fun <reified P0, reified P1, R> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) {
    functions[name] = { args ->
      CompletableFuture.supplyAsync { body(converter(args[0], P0::class.java), converter(args[1], P1::class.java)) }
    }
  }
}

@Suppress("UNCHECKED_CAST")
fun <T> converter(valor: Any?, tipo: Class<T>): T = when {
  valor is Map<*, *> && Record::class.java.isAssignableFrom(tipo) ->
    tipo.getDeclaredConstructor().newInstance().also { record ->
      for (campo in tipo.declaredFields) {
        if (!campo.isAnnotationPresent(Field::class.java) || !valor.containsKey(campo.name)) continue
        campo.isAccessible = true
        campo.set(record, converter(valor[campo.name], campo.type))
      }
    }
  valor is Number && (tipo == Int::class.javaPrimitiveType || tipo == Int::class.javaObjectType) -> valor.toInt()
  else -> valor
} as T
