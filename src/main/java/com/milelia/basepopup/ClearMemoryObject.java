/*
 * Contract for objects that can clear themselves, given a boolean flag passed by the caller.
 */
package com.milelia.basepopup;

interface ClearMemoryObject {
    void clear(boolean isChild);
}
