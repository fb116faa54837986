/*
 * Application subclass with no members of its own.
 */
package com.misalix.joyroomaudio.app.ui.app

import android.app.Application

class JRApplication : Application()
