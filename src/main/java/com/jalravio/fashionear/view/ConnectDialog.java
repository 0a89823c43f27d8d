/*
 * Wraps an AlertDialog field and defines no methods.
 */
package com.jalravio.fashionear.view;

import androidx.appcompat.app.AlertDialog;

public class ConnectDialog  {

    private AlertDialog alertDialog;
}
