package br.com.dorlavia.mdm

import expo.modules.kotlin.Host
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import servidores.ServidorArquivos
import java.io.File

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
  }

  private fun chamar(funcao: String, vararg args: Any?) = esperar(Host.chamar(modulo, funcao, *args))

  private fun sessoes() = app.packageManager.packageInstaller.allSessions

  @Test
  fun instalaOApkBaixadoPorHttpsNumaSessaoEApagaOArquivo() {
    assertNull(chamar("instalar", apk, "com.dorlavia.mdm"))
    assertArrayEquals(File("target/mdm.apk").readBytes(), InstaladorDoSistema.recebido)
    assertEquals("com.dorlavia.mdm", sessoes().single().appPackageName)
    assertFalse(File(app.cacheDir, "mdm-instalar.apk").exists())

    InstaladorDoSistema.falha = "INSTALL_FAILED_INSUFFICIENT_STORAGE"
    assertEquals("INSTALL_FAILED_INSUFFICIENT_STORAGE", chamar("instalar", apk, "com.dorlavia.mdm"))
  }

  @Test
  fun recusaAntesDeAbrirSessao() {
    assertEquals("Endereço do instalador sem https.", chamar("instalar", apk.replace("https", "http"), "com.dorlavia.mdm"))
    // Antes do APK: o Robolectric guarda o que leu de um caminho, e o download usa sempre o mesmo.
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
