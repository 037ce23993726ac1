package br.com.dorlavia.mdm

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.Instant

/**
 * Conferência das confirmações assinadas de comandos.
 * Três trancas juntas: chave pública (meta-data do manifesto), nonce gerado
 * aqui e assinatura com prazo. Cada recusa devolve o motivo em português.
 */
object Assinatura {
  private const val META_CHAVE = "br.com.dorlavia.mdm.CHAVE_PUBLICA"

  // Nonces gerados por comando e ainda não consumidos, para que uma
  // assinatura válida não sirva duas vezes.
  private val nonces = mutableMapOf<String, String>()
  private val aleatorio = SecureRandom()

  /**
   * Replaces any unconsumed nonce already issued for this comandoId, so only the latest one can be
   * confirmed.
   */
  fun novoNonce(comandoId: String): String {
    val bytes = ByteArray(24)
    aleatorio.nextBytes(bytes)
    // 24 random bytes encode to exactly 32 URL-safe characters, so NO_PADDING drops nothing.
    val nonce = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    synchronized(nonces) { nonces[comandoId] = nonce }
    return nonce
  }

  private fun chavePublica(context: Context): String? {
    val info = context.packageManager.getApplicationInfo(
      context.packageName,
      PackageManager.GET_META_DATA
    )
    return info.metaData?.getString(META_CHAVE)?.takeIf { it.isNotBlank() }
  }

  /**
   * Devolve o motivo da recusa, ou null quando a confirmação vale.
   * Sem [consumir] o nonce continua guardado; com [consumir] é descartado.
   */
  fun conferir(
    context: Context,
    confirmacao: ConfirmacaoRecord,
    aparelhoRegistrado: String?,
    consumir: Boolean
  ): String? {
    val chave = chavePublica(context)
      ?: return "Este app não tem a chave pública de comandos: não apaga."
    if (confirmacao.tipo != "apagar") return "Confirmação de outro tipo de comando."
    if (aparelhoRegistrado == null || confirmacao.aparelhoId != aparelhoRegistrado) {
      return "Confirmação de outro aparelho."
    }
    // With consumir the nonce is removed even if a later check fails, so that command then needs a
    // fresh nonce.
    val nonce = synchronized(nonces) {
      if (consumir) nonces.remove(confirmacao.comandoId) else nonces[confirmacao.comandoId]
    } ?: return "Número único da confirmação não confere."
    if (nonce != confirmacao.nonce) return "Número único da confirmação não confere."
    // Only an ISO-8601 instant in UTC ending in Z parses; anything else is refused rather than
    // thrown.
    val expira = runCatching { Instant.parse(confirmacao.expiraEm) }.getOrNull()
      ?: return "Prazo da confirmação ilegível."
    if (Instant.now().isAfter(expira)) return "Confirmação vencida."

    // Mensagem assinada: campos unidos por pipes.
    val mensagem = listOf(
      "dorlavia-mdm", "v1", confirmacao.comandoId, confirmacao.aparelhoId,
      confirmacao.tipo, confirmacao.nonce, confirmacao.expiraEm
    ).joinToString("|")
    // A malformed key, bad base64 or an unparseable signature all count as invalid instead of
    // propagating.
    val valida = runCatching {
      val publica = KeyFactory.getInstance("EC")
        .generatePublic(X509EncodedKeySpec(Base64.decode(chave, Base64.DEFAULT)))
      Signature.getInstance("SHA256withECDSA").run {
        initVerify(publica)
        update(mensagem.toByteArray(Charsets.UTF_8))
        verify(Base64.decode(confirmacao.assinatura, Base64.DEFAULT))
      }
    }.getOrDefault(false)
    return if (valida) null else "Assinatura do servidor não confere."
  }
}
