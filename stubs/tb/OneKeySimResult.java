// Stand-in for the login SDK's SIM number query result (tb.OneKeySimResult): the SIM's masked number and
// its carrier's protocol.
package tb;

public class OneKeySimResult {
    private OneKeySimResultData data;

    public OneKeySimResultData getData() { return data; }
    public void setData(OneKeySimResultData data) { this.data = data; }

    public static class OneKeySimResultData {
        private String number;
        private String protocolName;
        private String protocolUrl;

        public String getNumber() { return number; }
        public void setNumber(String number) { this.number = number; }
        public String getProtocolName() { return protocolName; }
        public void setProtocolName(String protocolName) { this.protocolName = protocolName; }
        public String getProtocolUrl() { return protocolUrl; }
        public void setProtocolUrl(String protocolUrl) { this.protocolUrl = protocolUrl; }
    }
}
