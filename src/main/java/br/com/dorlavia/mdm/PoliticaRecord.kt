/*
 * Carries the device policy as a record; unless set, a password of at least six characters is
 * required and the camera is allowed.
 */
package br.com.dorlavia.mdm

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/** Política aplicada ao aparelho. */
class PoliticaRecord : Record {
  @Field var quiosqueApp: String? = null
  @Field val appsPermitidos: List<String> = emptyList()
  @Field val appsBloqueados: List<String> = emptyList()
  @Field val senhaExigida: Boolean = true
  @Field val senhaTamanhoMinimo: Int = 6
  @Field val cameraLiberada: Boolean = true
}
