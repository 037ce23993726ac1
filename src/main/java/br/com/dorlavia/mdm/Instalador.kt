/*
 * Installs and removes apps through the system PackageInstaller, returning null on success or a
 * text reason on failure. instalar downloads an https APK into its own temporary cache file,
 * capped at 300 MiB, and checks the package name before writing it into an install session.
 * remover uninstalls any package except the agent itself. Both hand their operation to aguardar,
 * which listens for the status on an action unique to an id and blocks the caller until it arrives
 * or five minutes pass.
 */
package br.com.dorlavia.mdm

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageInstaller
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

/**
 * Instalar/remover apps SILENCIOSAMENTE via PackageInstaller, como Device Owner.
 * O status volta num broadcast interno do próprio pacote; falhas voltam como
 * motivo em texto.
 */
object Instalador {
  /**
   * Minutes aguardar waits for the status before giving up.
   */
  private const val ESPERA_MIN = 5L
  /**
   * 300 * 1024 * 1024 = 314,572,800 bytes.
   */
  private const val LIMITE_BYTES = 300L * 1024 * 1024

  /** Dispara a operação e aguarda o status no receptor registrado para o id. */
  private fun aguardar(context: Context, id: Int, operacao: (IntentSender) -> Unit): String? {
    // One action per id, e.g. session 42 gives "<package>.mdm.RESULTADO.42", so concurrent
    // operations each receive only their own status.
    val acao = context.packageName + ".mdm.RESULTADO." + id
    val latch = CountDownLatch(1)
    var erro: String? = "Sem resposta do instalador do sistema."
    val receptor = object : BroadcastReceiver() {
      override fun onReceive(c: Context, intent: Intent) {
        // A missing status extra counts as STATUS_FAILURE and falls to the generic branch.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        erro = when (status) {
          PackageInstaller.STATUS_SUCCESS -> null
          PackageInstaller.STATUS_PENDING_USER_ACTION ->
            "O sistema pediu confirmação na tela: o agente não é Device Owner."
          else -> intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: "Falha do instalador ($status)."
        }
        // Counted down only after erro is set, so the waiting thread reads the final value.
        latch.countDown()
      }
    }
    // Registered before the operation starts, so an early status is not missed; the PendingIntent
    // broadcast is sent on this app's behalf, so it still arrives while not exported.
    ContextCompat.registerReceiver(
      context, receptor, IntentFilter(acao), ContextCompat.RECEIVER_NOT_EXPORTED
    )
    try {
      val intent = Intent(acao).setPackage(context.packageName)
      // MUTABLE: o sistema preenche o status no intent devolvido.
      val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
      // The id is the request code, so each id gets its own PendingIntent.
      val alvo = PendingIntent.getBroadcast(context, id, intent, flags).intentSender
      operacao(alvo)
      // onReceive runs on the main thread, so this must be called from another thread; from the
      // main thread it would always time out.
      if (!latch.await(ESPERA_MIN, TimeUnit.MINUTES)) return "O instalador não respondeu em $ESPERA_MIN minutos."
      return erro
    } finally {
      // Runs on every path, including timeouts and exceptions from operacao.
      context.unregisterReceiver(receptor)
    }
  }

  fun instalar(context: Context, url: String, pacote: String): String? {
    if (!url.startsWith("https://")) return "Endereço do instalador sem https."
    // Um arquivo por instalação: operações simultâneas não gravam nem apagam o arquivo da outra.
    val arquivo = File.createTempFile("mdm-instalar", ".apk", context.cacheDir)
    try {
      return baixarEInstalar(context, url, pacote, arquivo)
    } catch (e: Exception) {
      // Any exception becomes its class name, e.g. "Falha ao instalar: IOException.".
      return "Falha ao instalar: ${e.javaClass.simpleName}."
    } finally {
      // The temporary APK is removed whether the install succeeded, failed or threw.
      arquivo.delete()
    }
  }

  private fun baixarEInstalar(context: Context, url: String, pacote: String, arquivo: File): String? {
    // Timeouts are in milliseconds: 30 s to connect, 60 s of silence per read.
    val conexao = (URL(url).openConnection() as HttpsURLConnection).apply {
      connectTimeout = 30_000
      readTimeout = 60_000
    }
    conexao.inputStream.use { entrada ->
      FileOutputStream(arquivo).use { saida ->
        val buffer = ByteArray(65_536)
        var total = 0L
        while (true) {
          val lidos = entrada.read(buffer)
          if (lidos < 0) break
          total += lidos
          // Checked before writing, so the file never grows past the cap.
          if (total > LIMITE_BYTES) return "Instalador maior que 300 MB."
          saida.write(buffer, 0, lidos)
        }
      }
    }
    val info = context.packageManager.getPackageArchiveInfo(arquivo.path, 0)
      ?: return "O arquivo baixado não é um APK válido."
    // Rejects an APK whose manifest names a different package than requested.
    if (info.packageName != pacote) {
      return "O instalador baixado é de outro app (${info.packageName})."
    }

    val installer = context.packageManager.packageInstaller
    val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
    params.setAppPackageName(pacote)
    // The session id also serves as aguardar's id.
    val sessionId = installer.createSession(params)
    return aguardar(context, sessionId) { intentSender ->
      installer.openSession(sessionId).use { sessao ->
        sessao.openWrite("app.apk", 0, arquivo.length()).use { destino ->
          FileInputStream(arquivo).use { origem -> origem.copyTo(destino) }
          // Flushes the written bytes before commit hands the session to the system.
          sessao.fsync(destino)
        }
        // Sem Device Owner o sistema devolve PENDING_USER_ACTION (tratado no receptor).
        sessao.commit(intentSender)
      }
    }
  }

  fun remover(context: Context, pacote: String): String? {
    if (pacote == context.packageName) return "O agente não remove a si mesmo."
    return try {
      // The package's hash code is the id, so the same package always maps to the same action.
      aguardar(context, pacote.hashCode()) { intentSender ->
        context.packageManager.packageInstaller.uninstall(pacote, intentSender)
      }
    } catch (e: Exception) {
      "Falha ao remover: ${e.javaClass.simpleName}."
    }
  }
}
