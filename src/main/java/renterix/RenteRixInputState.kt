/*
 * Immutable pair of a numeric input state code and optional text, built through companion
 * factories that each fix one code from 1 to 5.
 */
package renterix

/**
 * Data-class equality compares both the code and the text.
 */
data class RenteRixInputState(
    val inputState: Int,
    val text:String ?
) {
    companion object {

        /**
         * Every factory stores the text as given, null included, and only the code differs between
         * them.
         */
        fun createInputState5(text:String?): RenteRixInputState{
            return RenteRixInputState(5,text)
        }

        fun createInputState3(text:String?): RenteRixInputState{
            return RenteRixInputState(3,text)
        }

        fun createInputState4(text:String?): RenteRixInputState{
            return RenteRixInputState(4,text)
        }
        /**
         * InsRenteRixPageItem.clearSelection uses this state, with null text.
         */
        fun createInputState1(text:String?): RenteRixInputState {
            return RenteRixInputState(1,text)
        }
        fun createInputState2(text:String?): RenteRixInputState {
            return RenteRixInputState(2,text)
        }

        /**
         * A layer's recorded text, restored as finished input (state 4).
         */
        fun fromText(text: String?): RenteRixInputState {
            return createInputState4(text)
        }

    }

}
