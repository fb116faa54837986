/*
 * Holds a mutable float x and y, both starting at zero.
 */
package com.misalix.joyroomaudio.app.ui.entity.widget

class Point (var x:Float=0f,var y:Float=0f)
