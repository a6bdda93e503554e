/*
 * Empty base activity; subclasses such as BaseFragmentActivity inherit RxAppCompatActivity's
 * lifecycle binding.
 */
package com.synevia.baselib.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {

}
