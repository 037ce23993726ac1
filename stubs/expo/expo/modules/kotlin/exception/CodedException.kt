// Stand-in do CodedException do Expo modules core: o erro com código que chega ao JavaScript.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)
