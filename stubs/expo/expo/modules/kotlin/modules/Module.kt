// Stand-in do Module do Expo modules core: a classe que o host instancia e cujas funções o JavaScript chama.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}
