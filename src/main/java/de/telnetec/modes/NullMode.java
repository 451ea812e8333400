package de.telnetec.modes;

import unnamed.Mode;

/** Does nothing with the mouse. */
public class NullMode extends Mode {
}
