// Stand-in do servidor de onde o agente baixa os APKs: HTTPS em localhost, numa porta efêmera, servindo os
// arquivos de uma pasta. O certificado de localhost é o do trust store que a build aponta
// (javax.net.ssl.trustStore = stubs/servidores/localhost.p12).
package servidores

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ServidorArquivos(pasta: File) : AutoCloseable {
  private val servidor = HttpsServer.create(InetSocketAddress("localhost", 0), 0)

  init {
    val senha = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
    val chaves = KeyStore.getInstance("PKCS12")
    File(System.getProperty("javax.net.ssl.trustStore")).inputStream().use { chaves.load(it, senha) }
    val gerente = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
    gerente.init(chaves, senha)
    val tls = SSLContext.getInstance("TLS")
    tls.init(gerente.keyManagers, null, null)
    servidor.httpsConfigurator = HttpsConfigurator(tls)
    servidor.createContext("/") { troca ->
      val arquivo = File(pasta, troca.requestURI.path.removePrefix("/"))
      if (arquivo.isFile) {
        troca.sendResponseHeaders(200, arquivo.length())
        troca.responseBody.use { saida -> arquivo.inputStream().use { it.copyTo(saida) } }
      } else {
        troca.sendResponseHeaders(404, -1)
        troca.close()
      }
    }
    servidor.start()
  }

  fun url(nome: String) = "https://localhost:${servidor.address.port}/$nome"

  override fun close() = servidor.stop(0)
}
