package br.com.dorlavia.mdm

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Looper
import android.os.PersistableBundle
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.concurrent.Future

// O papel do Android nos testes e no exemplo: abre as telas de provisionamento pelo manifesto e
// responde, como o instalador do sistema, às sessões de instalação e às remoções.

@Suppress("UNCHECKED_CAST")
fun iniciarProvisionamento(acao: String, extras: PersistableBundle?): Activity {
  val intent = Intent(acao)
  if (extras != null) intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)
  val tela = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(intent, 0).single().activityInfo
  intent.setClassName(tela.packageName, tela.name)
  return Robolectric.buildActivity(Class.forName(tela.name) as Class<Activity>, intent).setup().get()
}

/** Espera uma AsyncFunction enquanto a thread principal entrega os broadcasts do sistema. */
fun esperar(chamada: Any?): Any? {
  val futuro = chamada as Future<*>
  while (!futuro.isDone) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(5)
  }
  return futuro.get()
}

@Implements(PackageInstaller.Session::class)
class SessaoDoSistema : ShadowPackageInstaller.ShadowSession() {
  private val gravado = ByteArrayOutputStream()

  @Implementation
  override fun openWrite(name: String, offsetBytes: Long, lengthBytes: Long): OutputStream {
    InstaladorDoSistema.aoGravar?.invoke()
    return gravado
  }

  @Implementation
  override fun commit(statusReceiver: IntentSender) {
    InstaladorDoSistema.recebido = gravado.toByteArray()
    InstaladorDoSistema.responder(statusReceiver)
  }
}

@Implements(PackageInstaller::class)
class InstaladorDoSistema : ShadowPackageInstaller() {
  @Implementation
  override fun uninstall(packageName: String, statusReceiver: IntentSender) = responder(statusReceiver)

  companion object {
    /** A mensagem com que o sistema recusa as operações; null responde sucesso. */
    var falha: String? = null
    /** O que a última sessão confirmada recebeu. */
    var recebido: ByteArray? = null
    /** Roda quando uma sessão abre a escrita: outra operação no meio desta. */
    var aoGravar: (() -> Unit)? = null

    fun responder(receptor: IntentSender) {
      val status = if (falha == null) PackageInstaller.STATUS_SUCCESS else PackageInstaller.STATUS_FAILURE
      val resultado = Intent().putExtra(PackageInstaller.EXTRA_STATUS, status)
        .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, falha)
      receptor.sendIntent(RuntimeEnvironment.getApplication(), 0, resultado, null, null)
    }
  }
}
