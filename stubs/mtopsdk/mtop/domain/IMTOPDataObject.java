// Stand-in for the mtop gateway SDK (not served by any registry): marker of a request object whose
// API_NAME, VERSION, NEED_ECODE, NEED_SESSION fields name the API and whose other fields are its data.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
