// Stand-in for the mtop gateway SDK: base type of the listeners handed to a call.
package mtopsdk.mtop.common;

public interface MtopListener {
}
