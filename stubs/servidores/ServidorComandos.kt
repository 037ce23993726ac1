// Stand-in do servidor de comandos (ele comanda os aparelhos, por isso não é refeito aqui): assina uma
// confirmação com a chave privada que casa com a CHAVE_PUBLICA do manifesto e devolve os campos como o
// app os recebe. Esta chave privada existe só aqui.
package servidores

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64

object ServidorComandos {
  private const val CHAVE_PRIVADA =
    "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgtDyjREKYFlBu9dBKx8DQ6UFFMXFKeqM20+M5Y6/IXduhRANCAAR6yRHdj1EpU3XPNJu6v+wEqJ6Fiz95l2s+LZpg5o4aZ/9hyzKW4wTCldJOQp2r24MF71tax9vJh9/stN7wuEi5"

  fun confirmacao(comandoId: String, aparelhoId: String, tipo: String, nonce: String, expiraEm: String): Map<String, String> {
    val campos = listOf(comandoId, aparelhoId, tipo, nonce, expiraEm)
    val chave = KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(CHAVE_PRIVADA)))
    val assinatura = Signature.getInstance("SHA256withECDSA").run {
      initSign(chave)
      update((listOf("dorlavia-mdm", "v1") + campos).joinToString("|").toByteArray(Charsets.UTF_8))
      sign()
    }
    return listOf("comandoId", "aparelhoId", "tipo", "nonce", "expiraEm").zip(campos).toMap() +
      ("assinatura" to Base64.getEncoder().encodeToString(assinatura))
  }
}
