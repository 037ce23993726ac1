package br.com.dorlavia.mdm

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.os.PersistableBundle
import expo.modules.kotlin.Host
import expo.modules.kotlin.exception.CodedException
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import servidores.ServidorArquivos
import servidores.ServidorComandos
import java.io.File
import java.time.Instant
import java.util.concurrent.Future

/**
 * O início: faz o papel do Android (provisionamento, Device Owner, instalador do sistema) e do app
 * Expo, que chama cada função do módulo pelo nome; imprime cada chamada e o que ela devolveu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessaoDoSistema::class, InstaladorDoSistema::class])
class Exemplo {
  @Test
  fun rodar() {
    val app = RuntimeEnvironment.getApplication()
    val extras = PersistableBundle().apply { putString("aparelhoId", "aparelho-42") }
    iniciarProvisionamento(DevicePolicyManager.ACTION_GET_PROVISIONING_MODE, extras)
    iniciarProvisionamento(DevicePolicyManager.ACTION_ADMIN_POLICY_COMPLIANCE, extras)
    val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
    val admin = ComponentName(app, ReceptorAdmin::class.java)
    shadowOf(dpm).setDeviceOwner(admin)
    val modulo = Host.carregar(File("expo-module.config.json"), app)

    fun chamar(funcao: String, vararg args: Any?, estado: (() -> String)? = null): Any? {
      val resultado = runCatching { Host.chamar(modulo, funcao, *args).let { if (it is Future<*>) esperar(it) else it } }
      val saida = resultado.exceptionOrNull()?.let { "erro ${(it as? CodedException)?.code}: ${it.message}" }
        ?: resultado.getOrNull().toString()
      println("$funcao(${args.joinToString()}) -> $saida" + (estado?.let { "  [${it()}]" } ?: ""))
      return resultado.getOrNull()
    }

    chamar("provisionamento")
    chamar("aplicarPolitica", mapOf("quiosqueApp" to "com.exemplo.quiosque", "senhaTamanhoMinimo" to 8, "cameraLiberada" to false)) {
      "quiosque ${dpm.getLockTaskPackages(admin).toList()}, senha mínima ${dpm.getPasswordMinimumLength(admin)}, " +
        "câmera desligada ${dpm.getCameraDisabled(admin)}"
    }
    val nonce = chamar("novoNonce", "cmd-1") as String
    val confirmacao = ServidorComandos.confirmacao("cmd-1", "aparelho-42", "apagar", nonce, Instant.now().plusSeconds(600).toString())
    chamar("conferir", confirmacao)
    repeat(2) { chamar("apagar", confirmacao) { "wipeData chamado ${shadowOf(dpm).wipeCalledTimes} vez(es)" } }
    ServidorArquivos(File("target")).use { servidor ->
      chamar("instalar", servidor.url("mdm.apk"), "com.dorlavia.mdm") {
        "sessão recebeu ${InstaladorDoSistema.recebido?.size} bytes"
      }
    }
    chamar("remover", "com.exemplo.jogo")
    chamar("remover", app.packageName)
  }
}
