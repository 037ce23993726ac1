package br.com.dorlavia.mdm

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.PersistableBundle
import expo.modules.kotlin.Host
import expo.modules.kotlin.exception.CodedException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import servidores.ServidorComandos
import java.io.File
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class MdmModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val modulo = Host.carregar(File("expo-module.config.json"), app)
  private val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
  private val admin = ComponentName(app, ReceptorAdmin::class.java)
  private val daquiAUmaHora = Instant.now().plusSeconds(3600).toString()

  private fun tornarDono() = shadowOf(dpm).setDeviceOwner(admin)

  private fun chamar(funcao: String, vararg args: Any?) = Host.chamar(modulo, funcao, *args)

  @Test
  fun politicaComoDonoAplicaCadaCampoEUsaOsPadroesDoRecord() {
    tornarDono()
    for (pacote in listOf("com.jogo", "com.email")) {
      shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pacote })
    }
    dpm.setApplicationHidden(admin, "com.email", true)
    chamar("aplicarPolitica", mapOf(
      "quiosqueApp" to "com.quiosque", "appsBloqueados" to listOf("com.jogo"), "appsPermitidos" to listOf("com.email"),
      "senhaExigida" to true, "senhaTamanhoMinimo" to 8.0, "cameraLiberada" to false
    ))
    assertArrayEquals(arrayOf("com.quiosque"), dpm.getLockTaskPackages(admin))
    assertTrue(dpm.isApplicationHidden(admin, "com.jogo"))
    assertFalse(dpm.isApplicationHidden(admin, "com.email"))
    assertEquals(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, dpm.getPasswordQuality(admin))
    assertEquals(8, dpm.getPasswordMinimumLength(admin))
    assertTrue(dpm.getCameraDisabled(admin))

    chamar("aplicarPolitica", mapOf("senhaExigida" to false))
    assertArrayEquals(arrayOf<String>(), dpm.getLockTaskPackages(admin))
    assertEquals(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED, dpm.getPasswordQuality(admin))
    assertFalse(dpm.getCameraDisabled(admin))

    chamar("aplicarPolitica", emptyMap<String, Any>())
    assertEquals(6, dpm.getPasswordMinimumLength(admin))
  }

  @Test
  fun semSerDonoPoliticaEApagarSaoRecusados() {
    for (funcao in listOf("aplicarPolitica", "apagar")) {
      val erro = runCatching { chamar(funcao, emptyMap<String, Any>()) }.exceptionOrNull() as CodedException
      assertEquals("MDM_NAO_E_DONO", erro.code)
    }
    assertEquals(0, shadowOf(dpm).wipeCalledTimes)
  }

  private fun provisionar() = iniciarProvisionamento(
    DevicePolicyManager.ACTION_GET_PROVISIONING_MODE, PersistableBundle().apply { putString("aparelhoId", "ap-1") }
  )

  @Test
  fun confirmacaoAssinadaConfereSemConsumirEApagaUmaVezSo() {
    provisionar()
    tornarDono()
    val nonce = chamar("novoNonce", "cmd-1") as String
    val confirmacao = ServidorComandos.confirmacao("cmd-1", "ap-1", "apagar", nonce, daquiAUmaHora)
    assertNull(chamar("conferir", confirmacao))
    assertNull(chamar("conferir", confirmacao))
    assertNull(chamar("apagar", confirmacao))
    assertEquals(1, shadowOf(dpm).wipeCalledTimes)
    assertEquals("Número único da confirmação não confere.", chamar("apagar", confirmacao))
    assertEquals(1, shadowOf(dpm).wipeCalledTimes)
  }

  @Test
  fun cadaRecusaDaConfirmacaoNaoApaga() {
    provisionar()
    tornarDono()
    val outra = ServidorComandos.confirmacao("cmd", "ap-1", "apagar", "x", daquiAUmaHora).getValue("assinatura")
    val casos = mapOf<String, (String) -> Map<String, String>>(
      "Confirmação de outro tipo de comando." to { ServidorComandos.confirmacao("cmd", "ap-1", "bloquear", it, daquiAUmaHora) },
      "Confirmação de outro aparelho." to { ServidorComandos.confirmacao("cmd", "ap-2", "apagar", it, daquiAUmaHora) },
      "Número único da confirmação não confere." to { ServidorComandos.confirmacao("cmd", "ap-1", "apagar", "outro", daquiAUmaHora) },
      "Prazo da confirmação ilegível." to { ServidorComandos.confirmacao("cmd", "ap-1", "apagar", it, "amanhã") },
      "Confirmação vencida." to { ServidorComandos.confirmacao("cmd", "ap-1", "apagar", it, "2020-01-01T00:00:00Z") },
      "Assinatura do servidor não confere." to {
        ServidorComandos.confirmacao("cmd", "ap-1", "apagar", it, daquiAUmaHora) + ("assinatura" to outra)
      }
    )
    for ((motivo, confirmacao) in casos) {
      assertEquals(motivo, chamar("apagar", confirmacao(chamar("novoNonce", "cmd") as String)))
    }
    assertEquals(0, shadowOf(dpm).wipeCalledTimes)
  }
}
