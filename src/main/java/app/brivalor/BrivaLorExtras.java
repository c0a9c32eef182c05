package app.brivalor;

public class BrivaLorExtras {

    /**
     * Same value as BrivaLorConstants.POP_ID_KEY, which BrivaLorPrefs uses as its storage key.
     */
    public static final String POP_ID = "popId";
}
