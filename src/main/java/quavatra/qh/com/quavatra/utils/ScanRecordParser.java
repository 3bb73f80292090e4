package quavatra.qh.com.quavatra.utils;

/**
 * Reads the manufacturer-specific data (AD type 0xFF) out of a BLE advertisement. The four fields
 * hold the same bytes: the data of that AD structure after its length and type bytes (company id
 * first). They are null when the record has no such structure.
 */
public class ScanRecordParser {

    public byte[] payload;
    public byte[] recordBytes;
    public byte[] bytes;
    public byte[] data;

    public static ScanRecordParser parse(byte[] scanRecord) {
        ScanRecordParser result = new ScanRecordParser();
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            if ((scanRecord[i + 1] & 0xff) == 0xff) {
                byte[] manufacturerData = new byte[length - 1];
                System.arraycopy(scanRecord, i + 2, manufacturerData, 0, length - 1);
                result.payload = manufacturerData;
                result.recordBytes = manufacturerData;
                result.bytes = manufacturerData;
                result.data = manufacturerData;
                break;
            }
            i += length + 1;
        }
        return result;
    }
}
