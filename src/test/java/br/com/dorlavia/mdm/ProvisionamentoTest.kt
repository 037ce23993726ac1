package br.com.dorlavia.mdm

import android.app.Activity
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.PersistableBundle
import expo.modules.kotlin.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProvisionamentoTest {
  private val app = RuntimeEnvironment.getApplication()
  private val modulo = Host.carregar(File("expo-module.config.json"), app)

  private fun extras(vararg valores: Pair<String, String>) =
    PersistableBundle().apply { valores.forEach { putString(it.first, it.second) } }

  private fun provisionamento() = Host.chamar(modulo, "provisionamento")

  @Test
  fun modoProvisionamentoPedeTotalmenteGerenciadoEGuardaOsExtras() {
    val tela = iniciarProvisionamento(
      DevicePolicyManager.ACTION_GET_PROVISIONING_MODE,
      extras("aparelhoId" to "ap-1", "servidor" to "https://mdm.exemplo")
    )
    val sombra = shadowOf(tela)
    assertTrue(tela.isFinishing)
    assertEquals(Activity.RESULT_OK, sombra.resultCode)
    assertEquals(
      DevicePolicyManager.PROVISIONING_MODE_FULLY_MANAGED_DEVICE,
      sombra.resultIntent.getIntExtra(DevicePolicyManager.EXTRA_PROVISIONING_MODE, -1)
    )
    assertEquals(mapOf("aparelhoId" to "ap-1", "servidor" to "https://mdm.exemplo"), provisionamento())
  }

  @Test
  fun conformidadeSomaOsExtrasAosAnterioresESemBundleNaoGuardaNada() {
    iniciarProvisionamento(DevicePolicyManager.ACTION_GET_PROVISIONING_MODE, extras("aparelhoId" to "ap-1"))
    val tela = iniciarProvisionamento(DevicePolicyManager.ACTION_ADMIN_POLICY_COMPLIANCE, extras("servidor" to "s"))
    assertEquals(Activity.RESULT_OK, shadowOf(tela).resultCode)
    val guardado = mapOf("aparelhoId" to "ap-1", "servidor" to "s")
    assertEquals(guardado, provisionamento())

    val semBundle = iniciarProvisionamento(DevicePolicyManager.ACTION_ADMIN_POLICY_COMPLIANCE, null)
    assertEquals(Activity.RESULT_OK, shadowOf(semBundle).resultCode)
    assertEquals(guardado, provisionamento())
  }

  @Test
  fun receptorAdminDoManifestoUsaOsIdsFixadosDoR() {
    val receptor = app.packageManager.getReceiverInfo(
      ComponentName(app, ReceptorAdmin::class.java), PackageManager.GET_META_DATA
    )
    assertEquals(app.getString(R.string.mdm_admin_nome), receptor.loadLabel(app.packageManager).toString())
    assertEquals(R.xml.mdm_admin, receptor.metaData.getInt(DeviceAdminReceiver.DEVICE_ADMIN_META_DATA))
  }
}
