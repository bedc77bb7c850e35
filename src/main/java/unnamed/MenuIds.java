/*
 * An interface of int constants, one per ordinal mode name, so any class that implements it can
 * use the names unqualified. Eleven of the thirty-one are fixed at 0, and the rest copy the
 * ViewModes constant with the matching name.
 */
package unnamed;

public interface MenuIds {

    /**
     * As interface fields these are implicitly public, static and final, so each value is set once
     * and can't be reassigned.
     */
    int
            firstMode = 0,
            secondMode = 0,
            thirdMode = ViewModes.THIRD_MODE,
            fourthMode = ViewModes.FOURTH_MODE,
            fifthMode = 0,
            sixthMode = ViewModes.SIXTH_MODE,
            seventhMode = ViewModes.SEVENTH_MODE,
            eighthMode = ViewModes.EIGHTH_MODE,
            ninthMode = ViewModes.NINTH_MODE,
            tenthMode = 0,
            eleventhMode = 0,
            twelfthMode = ViewModes.TWELFTH_MODE,
            thirteenthMode = ViewModes.THIRTEENTH_MODE,
            fourteenthMode = ViewModes.FOURTEENTH_MODE,
            fifteenthMode = ViewModes.FIFTEENTH_MODE,
            sixteenthMode = ViewModes.SIXTEENTH_MODE,
            seventeenthMode = 0,
            eighteenthMode = 0,
            nineteenthMode = ViewModes.NINETEENTH_MODE,
            twentiethMode = 0,
            twentyFirstMode = 0,
            twentySecondMode = ViewModes.TWENTY_SECOND_MODE,
            twentyThirdMode = ViewModes.TWENTY_THIRD_MODE,
            twentyFourthMode = 0,
            twentyFifthMode = ViewModes.TWENTY_FIFTH_MODE,
            twentySixthMode = ViewModes.TWENTY_SIXTH_MODE,
            twentySeventhMode = 0,
            twentyEighthMode = ViewModes.TWENTY_EIGHTH_MODE,
            twentyNinthMode = ViewModes.TWENTY_NINTH_MODE,
            thirtiethMode = ViewModes.THIRTIETH_MODE,
            thirtyFirstMode = ViewModes.THIRTY_FIRST_MODE;

}
