/*
 * Holds seven mutable boolean switches, each false unless passed to the constructor or set later.
 */
package app.editor

class Flags(
    var enabled: Boolean = false,
    var editable: Boolean = false,
    var editedItemsFirst: Boolean = false,
    var visible: Boolean = false,
    var selected: Boolean = false,
    var expanded: Boolean = false,
    var checked: Boolean = false
)
