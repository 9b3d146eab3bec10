/*
 * Empty abstract base that LayerState extends; it declares no members.
 */
package app.parallax2

abstract class LayerStateBase {

}
