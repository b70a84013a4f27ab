/*
 * Holds the fonts and all user-facing strings as static fields. The fonts are fixed at class load,
 * while the strings are filled by the constructor from Localizer, which must have loaded a
 * language first, as StartupTask does by creating a Localizer before a Texts. Each construction
 * re-reads every key and replaces every string and array. Until then, fields without an
 * initialiser are null and the two review prompts hold their English defaults.
 */
package app;

import javax.microedition.lcdui.Font;

import unnamed.Localizer;

/**
 * Contains all of the text used by the application, suitable for
 * altering/translating to other languages.
 */
public final class Texts
{

    // Common UI elements
    /** The font used for most text. */
    public static final Font                  smallPlainFont  = Font
                                                                      .getFont(Font.FACE_MONOSPACE,
                                                                              Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** The font used for bold text. */
    public static final Font                  smallBoldFont   = Font
                                                                      .getFont(Font.FACE_MONOSPACE,
                                                                              Font.STYLE_BOLD, Font.SIZE_SMALL);

    /**
     * The Alt fonts request exactly the same face, style and size as smallPlainFont and
     * smallBoldFont.
     */
    public static final Font                  smallPlainFontAlt = Font
                                                                        .getFont(Font.FACE_MONOSPACE,
                                                                                 Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font                  smallBoldFontAlt  = Font
                                                                        .getFont(Font.FACE_MONOSPACE,
                                                                                 Font.STYLE_BOLD, Font.SIZE_SMALL);

    static {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    }
    public static final Font                  largeBoldFont   = Font
                                                                      .getFont(Font.FACE_MONOSPACE,
                                                                              Font.STYLE_BOLD, Font.SIZE_LARGE);
    public static  int magicNumber = 3394815;

    /**
     * These English defaults last only until the constructor runs; afterwards the fields hold
     * whatever Localizer.text returns for the Alert keys.
     */
    public static  String        rateItMsg1    = "Rate it in the store, ";
    public static  String        rateItMsg2    = "or suggest to make it better.";
    private static String[]             headingMenuItems;
    public static String[]             languageNames;
    private static String[]             mainMenuItems;
    public static String[]             optionMenuItems;
    private static String[]             pauseMenuSoundOn;
    private static String[]             pauseMenuSoundOff;
    public static String               submitScore1;
    public static String               submitScore2;
    public static String               pauseMsg;
    public static String               gameOverMsg;
    public static String               gameCompleteMsg;
    public static String               levelCompleteMsg;
    public static String               levelLabel;
    public static String               helpText;


    /**
     * Loads all texts from the current language file.
     */
    public Texts()        {
    
        // Review prompts
    	rateItMsg1 = Localizer.text("Alert.rateItMsg1");
        rateItMsg2 = Localizer.text("Alert.rateItMsg2");
        
        // Score table headings
        headingMenuItems = new String[4];
        // The slot order follows the score period: local, today, month, year.
        headingMenuItems[0] = Localizer.text("Heading Menu.Local_Scores");
        headingMenuItems[1] = Localizer.text("Heading Menu.Today_Top_Scores");
        headingMenuItems[2] = Localizer.text("Heading Menu.Month_Top_Scores");
        headingMenuItems[3] = Localizer.text("Heading Menu.Year_Top_Scores");
        
        languageNames = new String[6];
        // The slot order is English, French, German, Portuguese, Russian, Spanish, so any code
        // that stores a language choice as an index depends on this order.
        languageNames[0] = Localizer.text("Language.English");
        languageNames[1] = Localizer.text("Language.French");
        languageNames[2] = Localizer.text("Language.German");
        languageNames[3] = Localizer.text("Language.Portuguese");
        languageNames[4] = Localizer.text("Language.Russian");
        languageNames[5] = Localizer.text("Language.Spanish");
        
        // Main menu
        mainMenuItems = new String[5];
        // Main menu slots 0 to 4 are Play, Score, More Apps, Option and Exit, so menu handlers
        // that act on a selected index depend on this order.
        mainMenuItems[0] = Localizer.text("Main Menu.Play");
        mainMenuItems[1] = Localizer.text("Main Menu.Score");
        mainMenuItems[2] = Localizer.text("Main Menu.More_Apps");
        mainMenuItems[3] = Localizer.text("Main Menu.Option");
        mainMenuItems[4] = Localizer.text("Main Menu.Exit");
        
        // Options menu
        optionMenuItems = new String[3];
        // Option slots 0 to 2 are Language, About and Help; the Language label comes from the
        // Setting Menu section of the language file and the other two from Option Menu.
        optionMenuItems[0] = Localizer.text("Setting Menu.Language");
        optionMenuItems[1] = Localizer.text("Option Menu.About");
        optionMenuItems[2] = Localizer.text("Option Menu.Help");
        
        // pause menu
        pauseMenuSoundOn = new String[3];
        // The two pause menus differ only in slot 1, so a menu drawn from either array keeps
        // Continue at 0 and Main Menu at 2.
        pauseMenuSoundOn[0] = Localizer.text("Option Menu.Continue");
        pauseMenuSoundOn[1] = Localizer.text("Setting Menu.Sound_On");
        pauseMenuSoundOn[2] = Localizer.text("Option Menu.Main_Menu");
        pauseMenuSoundOff = new String[3];
        pauseMenuSoundOff[0] = Localizer.text("Option Menu.Continue");
        pauseMenuSoundOff[1] = Localizer.text("Setting Menu.Sound_Off");
        pauseMenuSoundOff[2] = Localizer.text("Option Menu.Main_Menu");
        
        //alert messages
        gameOverMsg = Localizer.text("Alert.Gameover");
        gameCompleteMsg = Localizer.text("Alert.Game_Complete");
        levelCompleteMsg = Localizer.text("Alert.Level_Complete");
        
        //game message
        levelLabel = Localizer.text("Game Menu.Level") + ": ";

    	//score submit and pause alerts
    	submitScore1 =Localizer.text("Alert.Submit_Score1");
		submitScore2 = Localizer.text("Alert.Submit_Score2");
    	pauseMsg =Localizer.text("Alert.Pause");
		// Wraps the localized Help entry between fixed literal segments, so only the middle part
		// changes with the language.
		helpText ="" +
				" >      >     " + Localizer.text("Help") + " >     " +
				" >     " +
				" >     ";
        System.out.println("...............STRING LOADED.................");
    }
  

}
