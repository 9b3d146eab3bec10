/*
 * Empty class with no members, state or behavior.
 */
package com.bralerix.menu.model

class MenuFindMore {
}
