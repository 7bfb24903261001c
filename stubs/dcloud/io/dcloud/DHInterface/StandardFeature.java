package io.dcloud.DHInterface;

/**
 * Stand-in for the DCloud HTML5+ runtime's plug-in base class (the host program is not rebuilt
 * here). The runtime creates the plug-in and calls its methods with the page's arguments.
 */
public class StandardFeature {
}
