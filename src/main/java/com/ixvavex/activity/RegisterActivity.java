package com.ixvavex.activity;

import com.ixvavex.activity.activity_v.RegistActivity2;

/**
 * The registration screen under the name the old entry screen starts; it is
 * {@link RegistActivity2}.
 */
public class RegisterActivity extends RegistActivity2 {
}
