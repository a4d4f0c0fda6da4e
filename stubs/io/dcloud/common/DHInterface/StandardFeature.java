// Stand-in for the host runtime (the web runtime that loads these features), which no registry serves.
package io.dcloud.common.DHInterface;

/** The base of a feature that the host creates and whose public methods the page calls by name. */
public class StandardFeature {
}
