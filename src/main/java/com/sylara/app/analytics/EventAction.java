/*
 * Event types posted with AnalyticsEvent; each is reported under a spaced form of its name.
 */
package com.sylara.app.analytics;

public enum EventAction {
    SelectRole,
    Authorize,
    ForgotPassword,
    AppLaunch,
    SendMessage,
    Search,
    LocationSearch,
    ViewPage,
    UploadPhoto,
    HideChat,
    SendFeedback,
    Block,
    Complain,
    Share,
    Push,
    RateApp,
    Logout,
    AppInvite,
    Purchase,
    ApplyForJob,
    SetExperience,
    SocialRecommendationsShown,
    SocialRecommendationsClicked,
    SocialRecommendationsSent,
    CreateCompany,
    VerifyPhone,
    PostJob,
    ProcessApplication,
    EditJob,
    EditProfile,
    CloseJob,
    JobPromotion,
    PremiumExperiment,
    PaidJobPosting,
    BecomeUser,
    None;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Inserts a space before each capital letter after the first character.
        // SocialRecommendationsShown becomes "Social Recommendations Shown", AppLaunch becomes
        // "App Launch", and None stays "None".
        for (char symbol : super.toString().toCharArray()) {
            if (sb.length() > 0 && Character.isUpperCase(symbol)) {
                sb.append(' ');
            }

            sb.append(symbol);
        }

        return sb.toString();
    }
}
