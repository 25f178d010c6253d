package com.prilato.nha2.ui;

import com.prilato.nha2.ui.scheme_list.SchemeListForNodalActivity;

/**
 * The nodal officer's home, where login and the vendor list's Up and Back go: the scheme
 * dashboard.
 */
public class DrawerActivity extends SchemeListForNodalActivity {
}
