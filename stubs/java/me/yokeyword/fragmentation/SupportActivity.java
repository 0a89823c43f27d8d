// Stand-in for the fragment page-stack library's SupportActivity: small working replacement written from the app's calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

/** Host activity of the page stacks; the app calls nothing specific on it. */
public class SupportActivity extends AppCompatActivity {
}
