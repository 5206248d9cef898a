/*
 * Stand-in for the PSI-MI XML 2.5 Java API, which no registry here serves: only the members
 * that PSIMIMinerModel calls, reading PSI-MI 2.5 files with JDOM.
 */
package psidev.psi.mi.xml.converter;

public class ConverterException extends Exception {
}
