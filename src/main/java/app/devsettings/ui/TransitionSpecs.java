/*
 * Creates five e_2 values once at class load. Each is built from a lambda held in
 * DeveloperSettingsSectionLambda or DeveloperSettingsButtonLambda, a fixed int and false, so
 * callers share these instances instead of building new ones.
 */
package app.devsettings.ui;

import app.ui.compose.e_2;

public abstract class TransitionSpecs {

    public static final e_2 slowSpec =
            new e_2(DeveloperSettingsSectionLambda.featureEnvironmentsSection, 1673985651, false);

    public static final e_2 fastSpec =
            new e_2(DeveloperSettingsButtonLambda.restartButton, 1728800729, false);

    public static final e_2 mediumSpec =
            new e_2(DeveloperSettingsButtonLambda.saveCredentialsButton, -247140460, false);

    public static final e_2 shortSpec =
            new e_2(DeveloperSettingsButtonLambda.deleteButton, -173763192, false);

    public static final e_2 longSpec =
            new e_2(DeveloperSettingsButtonLambda.openButton, 578133878, false);
}
