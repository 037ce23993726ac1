// Stand-in do AppContext do Expo modules core: o que o host entrega ao módulo, aqui só o Context do app.
package expo.modules.kotlin

import android.content.Context

class AppContext(val reactContext: Context?)
