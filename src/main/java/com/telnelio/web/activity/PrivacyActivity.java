package com.telnelio.web.activity;

/**
 * The policy screen under the name PrivacyActivity_ViewBinding binds: same layout, same
 * policyWebview and the same "title" extra choosing the bundled page.
 */
public class PrivacyActivity extends PolicyActivity {
}
