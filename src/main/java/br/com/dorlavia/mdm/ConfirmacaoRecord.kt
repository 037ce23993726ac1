/*
 * Holds the fields of a signed command confirmation as a record, each one starting as an empty
 * string.
 */
package br.com.dorlavia.mdm

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/** Confirmação assinada de um comando. */
class ConfirmacaoRecord : Record {
  @Field val comandoId: String = ""
  @Field val aparelhoId: String = ""
  @Field val tipo: String = ""
  @Field val nonce: String = ""
  @Field val expiraEm: String = ""
  @Field val assinatura: String = ""
}
