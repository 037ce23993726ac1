// Stand-in do host Expo (o app React Native): acha o módulo pelo expo-module.config.json, entrega-lhe o
// AppContext e chama suas funções pelo nome, com valores como os do JavaScript.
package expo.modules.kotlin

import android.content.Context
import expo.modules.kotlin.modules.Module
import org.json.JSONObject
import java.io.File

object Host {
  fun carregar(config: File, context: Context): Module {
    val nome = JSONObject(config.readText()).getJSONObject("android").getJSONArray("modules").getString(0)
    return (Class.forName(nome).getDeclaredConstructor().newInstance() as Module)
      .apply { appContext = AppContext(context) }
  }

  fun chamar(modulo: Module, funcao: String, vararg args: Any?): Any? =
    modulo.definition().functions.getValue(funcao)(args.toList())
}
