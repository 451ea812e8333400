package de.telnetec.algorithms;

/** A construction that hands back no relations. */
public interface SemiMultiAddable {
}
