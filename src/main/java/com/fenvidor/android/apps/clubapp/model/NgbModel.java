package com.fenvidor.android.apps.clubapp.model;

/**
 * A row of the About lists, shaped as JcrtModel: a name and a preformatted address or post.
 */
public class NgbModel extends JcrtModel {
}
