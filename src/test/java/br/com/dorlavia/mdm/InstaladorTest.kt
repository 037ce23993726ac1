package br.com.dorlavia.mdm

import expo.modules.kotlin.Host
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import servidores.ServidorArquivos
import java.io.File
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessaoDoSistema::class, InstaladorDoSistema::class])
class InstaladorTest {
  private val app = RuntimeEnvironment.getApplication()
  private val modulo = Host.carregar(File("expo-module.config.json"), app)
  private val servidor = ServidorArquivos(File("."))
  private val apk = servidor.url("target/mdm.apk")

  @After
  fun fechar() {
    servidor.close()
    InstaladorDoSistema.falha = null
    InstaladorDoSistema.aoGravar = null
  }

  private fun chamar(funcao: String, vararg args: Any?) = esperar(Host.chamar(modulo, funcao, *args))

  private fun sessoes() = app.packageManager.packageInstaller.allSessions

  @Test
  fun instalaOApkBaixadoPorHttpsNumaSessaoEApagaOArquivo() {
    assertNull(chamar("instalar", apk, "com.dorlavia.mdm"))
    assertArrayEquals(File("target/mdm.apk").readBytes(), InstaladorDoSistema.recebido)
    assertEquals("com.dorlavia.mdm", sessoes().single().appPackageName)
    assertTrue(app.cacheDir.list()!!.none { it.startsWith("mdm-instalar") })

    InstaladorDoSistema.falha = "INSTALL_FAILED_INSUFFICIENT_STORAGE"
    assertEquals("INSTALL_FAILED_INSUFFICIENT_STORAGE", chamar("instalar", apk, "com.dorlavia.mdm"))
  }

  @Test
  fun duasInstalacoesAoMesmoTempoNaoDividemOArquivo() {
    var segunda: Any? = "não rodou"
    InstaladorDoSistema.aoGravar = {
      InstaladorDoSistema.aoGravar = null
      segunda = (Host.chamar(modulo, "instalar", apk, "com.dorlavia.mdm") as Future<*>).get()
    }
    assertNull(chamar("instalar", apk, "com.dorlavia.mdm"))
    assertNull(segunda)
  }

  @Test
  fun recusaAntesDeAbrirSessao() {
    assertEquals("Endereço do instalador sem https.", chamar("instalar", apk.replace("https", "http"), "com.dorlavia.mdm"))
    assertEquals("O arquivo baixado não é um APK válido.", chamar("instalar", servidor.url("pom.xml"), "com.dorlavia.mdm"))
    assertEquals("O instalador baixado é de outro app (com.dorlavia.mdm).", chamar("instalar", apk, "com.outro"))
    assertTrue(sessoes().isEmpty())
  }

  @Test
  fun removeOutroPacoteMasNaoOProprioAgente() {
    assertNull(chamar("remover", "com.jogo"))
    assertEquals("O agente não remove a si mesmo.", chamar("remover", app.packageName))
  }
}
