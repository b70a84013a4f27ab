package app;

import unnamed.Localizer;

/**
 * Loads the language file and the texts built from it.
 */
final class StartupTask implements Runnable {
    private SplashCanvas controller;
    
    StartupTask(SplashCanvas controller){
        this.controller = controller;
    }
    
    public final void run() {
        
        // Get Language file data
      new Localizer(controller.nextScreen);
      // The Localizer has to exist before Texts, because every text is read through
      // Localizer.text.
      new Texts();

    }
    
}
