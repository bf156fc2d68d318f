/*
 * Runs a Bluetooth LE firmware update from the phone side. It parses the first 58 bytes of an
 * image file into an ImageInfo, announces that image on the control characteristic, and answers
 * each block request from the device by streaming chunks from the file on the data characteristic.
 * A single shared instance holds the transfer state: the current image, the start, block and chunk
 * sizes from the last accepted request, and volatile flags set by device messages, write callbacks
 * or the caller. The code expects getNewImgImageInfo, then setNewImageInfo and
 * sendNewImageNotification, then sendImgImageChunk after each request that handleImageBlockRequest
 * accepts; the completion, error and stop handlers set flags that end the chunk loop and report
 * through SendChunkCallback.
 */
package org.telvemex.pen.mvp.upgrade;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.telvemex.library.comm.utils.LogUtil;
import org.telvemex.pen.utils.BLEConverter;

/**
 * Over the air firmware update implemented
 */
public class OtapController {

    private static final boolean DEBUG = false;
    /**
     * Created eagerly, so every caller of getInstance shares one set of transfer fields and flags.
     */
    private static OtapController ourInstance = new OtapController();
    /**
     * Image being transferred; set by setNewImageInfo and read by every send method, which take
     * their header fields from it.
     */
    private ImageInfo m_newImageInfo;
    /**
     * Offset of the last accepted block request, in bytes from the start of the image file; -1
     * means no request has been accepted yet, so the next one is never treated as a duplicate.
     */
    private int m_startPosition = -1;
    /**
     * Byte budget of the current block, taken from the last accepted request; the chunk loop stops
     * sending once writeLength reaches it.
     */
    private int m_blockSize;
    /**
     * Payload bytes per chunk from the last accepted request; handleImageBlockRequest rejects
     * values of zero or below, so the chunk loop can divide the file by it.
     */
    private short m_chunkSize;
    /**
     * Set for the whole run of sendImgImageChunk so a second call that arrives meanwhile returns
     * at once instead of reading the file twice.
     */
    private boolean m_isSendingBlock = false;
    /**
     * Set by a device error message or a failed chunk write; it ends the chunk loop, and the next
     * block request clears it and forgets the start position.
     */
    private volatile boolean m_hasAnError = false;

    /**
     * Set only when the completion message carries a zero status byte; it ends the chunk loop and
     * is cleared by setNewImageInfo.
     */
    private volatile boolean m_completed = false;

    /**
     * Set when the device asks to stop; it stays set, ending every later chunk loop, until
     * setNewImageInfo clears it.
     */
    private volatile boolean m_requestStop = false;


    /**
     * Command ids, written or checked as the first byte of every message on the control and data
     * characteristics.
     */
    public static final byte CMD_ID_NEW_IMAGE_NOTIFICATION = 0x01;
    public static final byte CMD_ID_NEW_IMAGE_INFO_REQUEST = 0x02;
    public static final byte CMD_ID_NEW_IMAGE_INFO_RESPONSE = 0x03;
    public static final byte CMD_ID_IMAGE_BLOCK_REQUEST = 0x04;
    public static final byte CMD_ID_IMAGE_CHUNK = 0x05;
    public static final byte CMD_ID_IMAGE_TRANSFER_COMPLETE = 0x06;
    public static final byte CMD_ID_ERROR = 0x07;
    public static final byte CMD_ID_STOP_IMAGE_TRANSFER = 0x08;
    public static final byte CMD_ID_START_NEW_IMAGE = 0x09;

    /**
     * Device error codes; of these, this class itself produces only ERROR_CODE_1B and
     * ERROR_CODE_AA, both from a failed chunk write.
     */
    public static final byte ERROR_CODE_00 = 0x00;
    public static final byte ERROR_CODE_01 = 0x01;
    public static final byte ERROR_CODE_02 = 0x02;
    public static final byte ERROR_CODE_03 = 0x03;
    public static final byte ERROR_CODE_04 = 0x04;
    public static final byte ERROR_CODE_05 = 0x05;
    public static final byte ERROR_CODE_06 = 0x06;
    public static final byte ERROR_CODE_07 = 0x07;
    public static final byte ERROR_CODE_08 = 0x08;
    public static final byte ERROR_CODE_09 = 0x09;
    public static final byte ERROR_CODE_0A = 0x0a;
    public static final byte ERROR_CODE_0B = 0x0b;
    public static final byte ERROR_CODE_0C = 0x0c;
    public static final byte ERROR_CODE_0D = 0x0d;
    public static final byte ERROR_CODE_0E = 0x0e;
    public static final byte ERROR_CODE_0F = 0x0f;
    public static final byte ERROR_CODE_10 = 0x10;
    public static final byte ERROR_CODE_11 = 0x11;
    public static final byte ERROR_CODE_12 = 0x12;
    public static final byte ERROR_CODE_13 = 0x13;
    public static final byte ERROR_CODE_14 = 0x14;
    public static final byte ERROR_CODE_15 = 0x15;
    public static final byte ERROR_CODE_16 = 0x16;
    public static final byte ERROR_CODE_17 = 0x17;
    public static final byte ERROR_CODE_18 = 0x18;
    public static final byte ERROR_CODE_19 = 0x19;
    public static final byte ERROR_CODE_1A = 0x1a;
    public static final byte ERROR_CODE_1B = 0x1b;
    public static final byte ERROR_CODE_AA = (byte) 0xaa;

    public static final int MTU = 247;

    /**
     * Commands and notifications go to the control characteristic, image chunks to the data
     * characteristic, both under this service.
     */
    public static final String OTA_SERVICE = "2503cfd0-db26-496e-b2b3-342cf4134dbe";
    public static final String OTA_CONTROL_CHARACTERISTIC = "2503cfd1-db26-496e-b2b3-342cf4134dbe";
    public static final String OTA_DATA_CHARACTERISTIC = "2503cfd2-db26-496e-b2b3-342cf4134dbe";

    private static final String TAG = "otap";
    private static final String TAG_DATA = "data";

    /**
     * Caller-side stop for the chunk loop; set by interruptSending and quit, cleared by init,
     * resetInterrupt and setNewImageInfo.
     */
    private volatile boolean interruptSending = false;

    /**
     * While set, sendNewImageNotification and handleImageBlockRequest do nothing; only init clears
     * it.
     */
    private boolean quit = false;

    private SendChunkCallback sendChunkCallback;

    public void setSendChunkCallback(SendChunkCallback sendChunkCallback) {
        this.sendChunkCallback = sendChunkCallback;
    }

    /**
     * Starts a new transfer: forgets the start position and clears the completion, stop and
     * interrupt flags, but leaves m_hasAnError and quit as they are.
     */
    public void setNewImageInfo(ImageInfo newImageInfo) {
        m_newImageInfo = newImageInfo;
        m_startPosition = -1;
        this.interruptSending = false;

        this.m_completed = false;
        this.m_requestStop = false;
    }

    public boolean hasAnError() {
        return m_hasAnError;
    }

    /**
     * Only raises the flag; a running chunk loop sees it after its next sleep, so at most one more
     * pause passes before it stops.
     */
    public void interruptSending() {
        interruptSending = true;
    }

    /**
     * Also sets interruptSending, so a chunk loop in progress ends as well as future notifications
     * and block requests being refused.
     */
    public synchronized void quit() {
        interruptSending = true;
        quit=true;
    }

    /**
     * Must be called after quit before sendNewImageNotification or handleImageBlockRequest will
     * act again.
     */
    public synchronized void init() {
        interruptSending = false;
        quit=false;
    }

    /**
     * Unlike init, leaves quit set, so a quit controller stays quit.
     */
    public synchronized void resetInterrupt() {
        interruptSending = false;
    }

    private OtapController() {
    }

    public static OtapController getInstance() {
        return ourInstance;
    }

    public ImageInfo getNewImageInfo() {
        return m_newImageInfo;
    }

    /**
     * Opens the image through the content resolver; the overload below reads the header and closes
     * the stream.
     */
    public ImageInfo getNewImgImageInfo(Context context, Uri imgImageUri) throws IOException {
        LogUtil.debug(TAG, "================================== ");
        InputStream inputStream = context.getContentResolver().openInputStream(imgImageUri);
        return getNewImgImageInfo(inputStream, imgImageUri);
    }

    /**
     * Fills an ImageInfo from the header: each field is copied from a fixed offset and kept as a
     * hex string in file byte order, so the send methods can write the same bytes back to the
     * device.
     */
    public ImageInfo getNewImgImageInfo(InputStream inputStream, Uri imgImageUri) throws IOException {

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.imageUri = imgImageUri;

        // available() is an estimate of bytes readable without blocking, taken before any read,
        // and is stored as the real file size.
        long availableBytes = inputStream.available();
        imageInfo.setRealFileSize(availableBytes);

        // A single read fills the header; if the stream returns fewer than 58 bytes, the rest of
        // the array stays zero and the fields parsed from it are zero.
        byte[] headerBytes = new byte[58];
        try {
            inputStream.read(headerBytes);
        } finally {
            inputStream.close();
        }

        // Header layout by offset: 0-3 identifier, 4-5 header version, 6-7 header length, 10-11
        // company, 12-13 image id, 14-15 image version, 16-17 device version, 18-19 device
        // identifier, 20-21 manufacturer id, 22-53 name, 54-57 image size; bytes 8-9 are not read.
        byte[] imageIdentifier = new byte[4];
        System.arraycopy(headerBytes, 0, imageIdentifier, 0, imageIdentifier.length);
        imageInfo.imageIdentifierHex = BLEConverter.bytesToHex(imageIdentifier);

        byte[] headerInfoVersion = new byte[2];
        System.arraycopy(headerBytes, 4, headerInfoVersion, 0, headerInfoVersion.length);
        imageInfo.headerInfoVersionHex = BLEConverter.bytesToHex(headerInfoVersion);

        byte[] headerInfoLength = new byte[2];
        System.arraycopy(headerBytes, 6, headerInfoLength, 0, headerInfoLength.length);
        imageInfo.headerInfoLengthHex = BLEConverter.bytesToHex(headerInfoLength);

        byte[] companyIdentifier = new byte[2];
        System.arraycopy(headerBytes, 10, companyIdentifier, 0, companyIdentifier.length);
        imageInfo.companyIdentifierHex = BLEConverter.bytesToHex(companyIdentifier);

        byte[] imageId = new byte[2];
        System.arraycopy(headerBytes, 12, imageId, 0, imageId.length);
        imageInfo.imageIdHex = BLEConverter.bytesToHex(imageId);

        byte[] imageVersion = new byte[2];
        System.arraycopy(headerBytes, 14, imageVersion, 0, imageVersion.length);
        imageInfo.imageVersionHex = BLEConverter.bytesToHex(imageVersion);

        byte[] deviceVersion = new byte[2];
        System.arraycopy(headerBytes, 16, deviceVersion, 0, deviceVersion.length);
        imageInfo.deviceVersionHex = BLEConverter.bytesToHex(deviceVersion);

        byte[] deviceIdentifier = new byte[2];
        System.arraycopy(headerBytes, 18, deviceIdentifier, 0, deviceIdentifier.length);
        imageInfo.deviceIdentifierHex = BLEConverter.bytesToHex(deviceIdentifier);

        byte[] deviceManufacturerId = new byte[2];
        System.arraycopy(headerBytes, 20, deviceManufacturerId, 0, deviceManufacturerId.length);
        imageInfo.deviceManufacturerIdHex = BLEConverter.bytesToHex(deviceManufacturerId);

        byte[] imageName = new byte[32];
        System.arraycopy(headerBytes, 22, imageName, 0, imageName.length);
        // The 32 name bytes are turned into text by BLEConverter rather than kept as hex.
        imageInfo.imageName = BLEConverter.readStringFromByte(imageName);

        // The size field fills the last 4 header bytes, 54 to 57.
        byte[] imageSize = new byte[4];
        System.arraycopy(headerBytes, 54, imageSize, 0, imageSize.length);
        imageInfo.imageSizeHex = BLEConverter.bytesToHex(imageSize);

        // Each field is logged twice, as stored and byte-reversed, which shows the little-endian
        // value.
        LogUtil.debug(TAG, "=== HEADER === ");
        LogUtil.debug(TAG, "imageUri = " + imageInfo.imageUri);
        LogUtil.debug(TAG, "imageIdentifierHex = " + imageInfo.imageIdentifierHex);
        LogUtil.debug(TAG, "realImageIdentifier = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(imageIdentifier)));
        LogUtil.debug(TAG, "headerInfoVersionHex = " + imageInfo.headerInfoVersionHex);
        LogUtil.debug(TAG, "realHeaderInfoVersion = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(headerInfoVersion)));
        LogUtil.debug(TAG, "headerInfoLengthHex = " + imageInfo.headerInfoLengthHex);
        LogUtil.debug(TAG, "realHeaderInfoLength = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(headerInfoLength)));
        LogUtil.debug(TAG, "companyIdentifierHex = " + imageInfo.companyIdentifierHex);
        LogUtil.debug(TAG, "realCompanyIdentifier = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(companyIdentifier)));
        LogUtil.debug(TAG, "imageId = " + imageInfo.imageIdHex);
        LogUtil.debug(TAG, "realImageId = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(imageId)));
        LogUtil.debug(TAG, "imageVersionHex = " + imageInfo.imageVersionHex);
        LogUtil.debug(TAG, "realImageVersionHex = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(imageVersion)));
        LogUtil.debug(TAG, "deviceVersionHex = " + imageInfo.deviceVersionHex);
        LogUtil.debug(TAG, "realDeviceVersion = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(deviceVersion)));
        LogUtil.debug(TAG, "deviceIdentifierHex = " + imageInfo.deviceIdentifierHex);
        LogUtil.debug(TAG, "realDeviceIdentifier = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(deviceIdentifier)));
        LogUtil.debug(TAG, "deviceManufacturerIdHex = " + imageInfo.deviceManufacturerIdHex);
        LogUtil.debug(TAG, "realDeviceManufacturerId = " + BLEConverter.bytes2HexStr(BLEConverter.convertLittleEndian(deviceManufacturerId)));
        LogUtil.debug(TAG, "imageSizeHex = " + imageInfo.imageSizeHex);
        LogUtil.debug(TAG, "realFileSize = " + imageInfo.realFileSize);
        LogUtil.debug(TAG, "imageName = " + imageInfo.imageName);
        LogUtil.debug(TAG, "=== HEADER END === ");
        LogUtil.debug(TAG, "================================== ");


        System.gc();

        return imageInfo;
    }

    /**
     * Send NewImageNotification
     */
    public synchronized void sendNewImageNotification(BleManager mBleManager, BleDevice mBleDevice) {
        // Refuses to announce while quit is set; init must run first.
        if(quit){
            LogUtil.debug(TAG_DATA, "SEND NewImageNotification quit");
            return;
        }
        ImageInfo imageInfo = m_newImageInfo;
        if (imageInfo != null) {
            // 15 bytes: the command id, five 2-byte fields and the 4-byte image size, in the same
            // order and byte order as the header.
            byte[] chunkBytes = new byte[15];
            int writeIndex = 0;

            // 1.cmd id
            chunkBytes[writeIndex] = CMD_ID_NEW_IMAGE_NOTIFICATION;
            writeIndex++;

            // 2.Image ID
            BLEConverter.hexStrToByteArr(imageInfo.imageIdHex, chunkBytes, writeIndex);
            writeIndex += 2;
            // 3.Image Version
            BLEConverter.hexStrToByteArr(imageInfo.imageVersionHex, chunkBytes, writeIndex);
            writeIndex += 2;
            // 4.Device Version
            BLEConverter.hexStrToByteArr(imageInfo.deviceVersionHex, chunkBytes, writeIndex);
            writeIndex += 2;
            // 5.Device Identifier
            BLEConverter.hexStrToByteArr(imageInfo.deviceIdentifierHex, chunkBytes, writeIndex);
            writeIndex += 2;
            // 6.Device Manufacturer ID
            BLEConverter.hexStrToByteArr(imageInfo.deviceManufacturerIdHex, chunkBytes, writeIndex);
            writeIndex += 2;
            // 7.Image Size Parameter
            BLEConverter.hexStrToByteArr(imageInfo.imageSizeHex, chunkBytes, writeIndex);

            // Both callbacks are empty, so a failed announcement is neither flagged nor reported
            // to SendChunkCallback.
            mBleManager.write(
                mBleDevice, OTA_SERVICE, OTA_CONTROL_CHARACTERISTIC, chunkBytes, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {

                    }

                    @Override
                    public void onWriteFailure(BleException exception) {

                    }
                });

            LogUtil.debug(TAG_DATA, "SEND NewImageNotification " + BLEConverter.bytesToHexWithSpace(chunkBytes));
        }
    }

    /**
     * Handle ImageBlockRequest by Client
     * Use to request a new block byte for transferring
     */
    public synchronized boolean handleImageBlockRequest(byte[] bytes) {
        // Returning false tells the caller not to send a block while quit is set.
        if(quit){
            LogUtil.debug(TAG_DATA, "handleImageBlockRequest quit");
            return false;
        }
        // Request layout, 16 bytes: command id, 2 unused bytes, 4-byte start, 4-byte block size,
        // 2-byte chunk size, 1-byte transfer method, 2-byte L2CAP channel or PSM; anything else
        // throws.
        if (CMD_ID_IMAGE_BLOCK_REQUEST != bytes[0] || 16 != bytes.length) {
            throw new IllegalArgumentException("clientData format is not correct");
        }
        LogUtil.debug(TAG_DATA, "Image Block Request received " + BLEConverter.bytesToHexWithSpace(bytes));

        // 1.cmd id
        int readIndex = 1;

        // 2.Unused
        readIndex += 2;

        // 3.Start Position
        byte[] startBytes = new byte[4];
        System.arraycopy(bytes, readIndex, startBytes, 0, startBytes.length);
        // The field is little-endian; reversing it lets ByteBuffer read it big-endian, e.g. 00 10
        // 00 00 becomes 00 00 10 00, which is 4096.
        byte[] realStartPosition = BLEConverter.convertLittleEndian(startBytes);
        int startPosition = ByteBuffer.wrap(realStartPosition).getInt();
        LogUtil.debug(TAG, "Start Position request Ox" + BLEConverter.bytesToHexWithSpace(realStartPosition));

        // After an error the previous start position is forgotten, so a retry of the same block is
        // accepted rather than dropped as a duplicate.
        if (m_hasAnError) {
            m_startPosition = -1;
            m_hasAnError = false;
            LogUtil.error(TAG, "m_hasAnError = true");
        }

        // A duplicate leaves the block and chunk sizes from the earlier request unchanged and
        // returns false, so no block is sent twice.
        if (m_startPosition == startPosition) {
            LogUtil.error(TAG, "DUPLICATE request from the CLIENT BOARD");

            // Same start position as the previous request: treat it as a duplicate
            return false;
        }
        readIndex += 4;
        m_startPosition = startPosition;
        LogUtil.debug(TAG, "SETUP start position" + m_startPosition);

        // 4.Block Size
        byte[] hexBlockSize = new byte[4];
        System.arraycopy(bytes, readIndex, hexBlockSize, 0, hexBlockSize.length);
        byte[] realBlockSize = BLEConverter.convertLittleEndian(hexBlockSize);
        m_blockSize = ByteBuffer.wrap(realBlockSize).getInt();
        LogUtil.debug(TAG, "Block Size request 0x" + BLEConverter.bytesToHexWithSpace(realBlockSize));
        LogUtil.debug(TAG, "SETUP block Size " + m_blockSize);
        readIndex += 4;

        // 5.Chunk Size
        byte[] chunkBytes = new byte[2];
        System.arraycopy(bytes, readIndex, chunkBytes, 0, chunkBytes.length);
        byte[] realChunkBytes = BLEConverter.convertLittleEndian(chunkBytes);
        // Read as a signed short, so values from 0x8000 up come out negative and, like zero, are
        // rejected below.
        m_chunkSize = ByteBuffer.wrap(realChunkBytes).getShort();
        if (m_chunkSize <= 0) {
            m_startPosition = -1;
            throw new IllegalArgumentException("clientData format is not correct");
        }
        LogUtil.debug(TAG, "Chunk Size 0x" + BLEConverter.bytesToHexWithSpace(realChunkBytes));
        LogUtil.debug(TAG, "SETUP chunk Size  " + m_chunkSize);
        readIndex += 2;

        // 6.Transfer Method
        LogUtil.debug(TAG, "transferMethod " + new StringBuffer().append(String.format("%02x ", bytes[readIndex])));
        readIndex += 1;

        // 7.L2CAP Channel or PSM
        LogUtil.debug(TAG, "L2capChannelOrPsm "
            + BLEConverter.bytesToHexWithSpace(BLEConverter.convertLittleEndian(new byte[]{bytes[readIndex],
                bytes[readIndex + 1]})));
        // True tells the caller to start sendImgImageChunk for this block.
        return true;
    }

    /**
     * Handle the ImageTransferComplete message from the client side
     */
    public void handleImageTransferComplete(byte[] bytes) {
        // Completion message is 4 bytes with the status at index 3; a non-zero status leaves
        // m_completed as it was, and the callback gets that value with error code 0x00.
        if (CMD_ID_IMAGE_TRANSFER_COMPLETE != bytes[0] || 4 != bytes.length) {
            throw new IllegalArgumentException("clientData format is not correct");
        }

        if (bytes[3] == 0x00) {
            m_completed = true;
        }
        LogUtil.debug(TAG_DATA, "COMPLETE TRANS " + BLEConverter.bytesToHexWithSpace(bytes));
        if (sendChunkCallback != null) {
            sendChunkCallback.onStopSending(m_completed, (byte) 0x00);
        }

    }

    /**
     * Recieve the Error Notification on Ota process from the client side
     */
    public void handleErrorNotification(byte[] bytes) {
        // Error message is 3 bytes; the code at index 2 is passed on to the callback.
        if (CMD_ID_ERROR != bytes[0] || bytes.length != 3) {
            throw new IllegalArgumentException("clientData format is not correct");
        }

        LogUtil.error(TAG_DATA, "ERROR " + BLEConverter.bytesToHexWithSpace(bytes));
        // Ends the chunk loop and makes the next block request reset the start position.
        m_hasAnError = true;
        if (sendChunkCallback != null) {
            sendChunkCallback.onStopSending(false, bytes[2]);
        }
    }

    /**
     * Recieve the StopImageNotification on Ota process from the client side
     */
    public void handleStopImageTransfer(byte[] bytes) {
        // Stop message is 3 bytes; the flag stays set until setNewImageInfo, so later blocks are
        // not sent either.
        if (CMD_ID_STOP_IMAGE_TRANSFER != bytes[0] || 3 != bytes.length) {
            throw new IllegalArgumentException("clientData format is not correct");
        }

        LogUtil.debug(TAG_DATA, "STOP TRANS " + BLEConverter.bytesToHexWithSpace(bytes));
        m_requestStop = true;
        if (sendChunkCallback != null) {
            sendChunkCallback.onStopSending(false, (byte) 0x00);
        }
    }

    /**
     * Send ImageChunk stream to the client side
     *
     * @param delayMillis pause before every loop iteration
     */
    public void sendImgImageChunk(Context context, BleManager mBleManager, BleDevice mBleDevice, long delayMillis) throws
        IOException {
        // Preconditions: setNewImageInfo has given an image with a Uri, and
        // handleImageBlockRequest has set the start, block and chunk sizes this loop uses.
        ImageInfo imageInfo = m_newImageInfo;
        if (null == imageInfo || null == imageInfo.imageUri) {
            throw new IllegalStateException("have no new image");
        }

        // Guard against a second run while a block is still being sent.
        if (m_isSendingBlock) {
            LogUtil.error(TAG, "a block is sending");
            return;
        }

        short chunkCount = 0;
        int writeLength = 0;

        m_isSendingBlock = true;
        InputStream inputStream = null;
        try {
            // The file is reopened for every block and skipped forward, so start positions are
            // offsets into the whole file, header included.
            inputStream = context.getContentResolver().openInputStream(m_newImageInfo.imageUri);

            if (inputStream != null) {
                // This size is only logged; the size used below is measured after the skip.
                int in = inputStream.available();
                LogUtil.debug(TAG_DATA, "is file size: " + in);
            }

            int startPosition = m_startPosition;
            // A start of 0 or -1 reads from the beginning of the file.
            if (startPosition > 0) {
                skipBytes(inputStream, startPosition);
            }

            // Bytes left from the start position, which bounds the chunks of this block.
            int fileSize = inputStream.available();
            LogUtil.debug(TAG_DATA, "file size: " + fileSize);
            // Starts true so the first chunk goes out without waiting for a callback.
            bChunkWriteSuccess = true;
            while (true) {
                // The pause comes before every check, so it paces the writes and is also how the
                // loop waits for the write callback.
                SystemClock.sleep(delayMillis);
                // Any error, stop, completion or interrupt ends the block before the next chunk.
                if (m_hasAnError || m_requestStop || m_completed || interruptSending) {
                    break;
                }
                // While the last write has not been acknowledged the loop only sleeps again; it
                // keeps doing so until the success callback fires or a flag above is set.
                if (bChunkWriteSuccess) {
                    // Bytes left after the chunks already sent, e.g. fileSize 1000 and chunk 244
                    // give 24 after four chunks, so the fifth is 24 bytes and the next pass
                    // breaks.
                    int available = fileSize - m_chunkSize * chunkCount;
                    LogUtil.debug(TAG_DATA, "dataAvailable: " + available);
                    byte[] buf;
                    if (m_chunkSize <= available) {
                        buf = new byte[m_chunkSize];
                    } else if (available > 0) {
                        buf = new byte[available];
                    } else {
                        break;
                    }
                    LogUtil.debug(TAG_DATA, "chunk size: " + buf.length);
                    // Stops at end of stream or once the bytes sent reach the block size; the
                    // check runs before the chunk is sent.
                    if (-1 == inputStream.read(buf) || m_blockSize <= writeLength) {
                        break;
                    }

                    // The chunk index goes out as a single byte; the block ends after index 0xFF
                    byte currentChunk = (byte) chunkCount;
                    String displacement = Integer.toHexString(chunkCount * m_chunkSize).toUpperCase();
                    // Clears bChunkWriteSuccess before writing, which makes the next iteration
                    // wait for this write's callback.
                    int sendBytes = sendImageChunkByte(mBleManager, mBleDevice, buf, currentChunk);

                    if (null != sendChunkCallback) {
                        // The range of the chunk just sent: with start position 4096, chunk size 244
                        // and chunkCount 2, the values passed are 4584, 4828, 3 and the block size.
                        sendChunkCallback.onSentTrunk(
                            startPosition + chunkCount * m_chunkSize,
                            startPosition + (chunkCount + 1) * m_chunkSize,
                            chunkCount + 1,
                            m_blockSize);
                    }

                    if (-1 == currentChunk) {
                        break;
                    }

                    // Counters advance only after a chunk was handed to the BLE manager.
                    writeLength += buf.length;
                    chunkCount++;
                }
            }
        } finally {
            // The nested finally clears m_isSendingBlock even if closing the stream throws, so a
            // later block can still be sent.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } finally {
                m_isSendingBlock = false;
            }
        }

        System.gc();
    }

    /**
     * Handshake between the chunk loop and the write callback: cleared before each chunk write,
     * set again only in onWriteSuccess.
     */
    volatile boolean bChunkWriteSuccess = true;

    /**
     * InputStream.skip may return 0 without being at the end, so one byte is read to tell the
     * cases apart; at end of stream it stops early, leaving the stream at its end.
     */
    private static void skipBytes(InputStream inputStream, long count) throws IOException {
        long remaining = count;
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
    }

    /**
     * Write a chunk to the data characteristic
     *
     * @return the number of bytes written, including the command header
     */
    private int sendImageChunkByte(BleManager mBleManager, BleDevice mBleDevice, byte[] bImage, byte currentBlock) {
        // Cleared first so the loop cannot send another chunk until this write reports success.
        bChunkWriteSuccess = false;
        int bytesSent;

        // Frame is command id, chunk index, then the payload, so it is 2 bytes longer than the
        // chunk; a 244-byte chunk gives 246 bytes.
        byte[] writeBuf = new byte[bImage.length + 2];
        writeBuf[0] = CMD_ID_IMAGE_CHUNK;
        writeBuf[1] = currentBlock;
        System.arraycopy(bImage, 0, writeBuf, 2, bImage.length);
        bytesSent = writeBuf.length;

        mBleManager.write(mBleDevice, OTA_SERVICE, OTA_DATA_CHARACTERISTIC, writeBuf, false,
            new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    bChunkWriteSuccess = true;
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    // A failed write marks an error, which ends the loop on its next pass and
                    // resets the start position at the next block request.
                    m_hasAnError = true;

                    if (sendChunkCallback != null) {

                        // Failure code 102 from the library is reported as ERROR_CODE_1B, every
                        // other failure as ERROR_CODE_AA.
                        byte error = exception.getCode() == 102 ? ERROR_CODE_1B : ERROR_CODE_AA;

                        sendChunkCallback.onStopSending(
                            false,
                            error
                        );
                    }
                }
            });
        return bytesSent;
    }

    /**
     * Send the StartNewImage command to the client side
     */
    public void sendStartBootNewImageNotification(BleManager mBleManager, BleDevice mBleDevice) {
        // 11 bytes: the command id and the five 2-byte header fields, laid out as in the new image
        // notification but without the size; m_newImageInfo must already be set, and quit is not
        // checked here.
        byte[] writeBuf = new byte[11];
        int writeIndex = 0;

        // 1.cmd id
        writeBuf[writeIndex] = CMD_ID_START_NEW_IMAGE;
        writeIndex++;

        // 2.Image ID
        BLEConverter.hexStrToByteArr(m_newImageInfo.imageIdHex, writeBuf, writeIndex);
        writeIndex += 2;

        // 3.Image Version
        BLEConverter.hexStrToByteArr(m_newImageInfo.imageVersionHex, writeBuf, writeIndex);
        writeIndex += 2;

        // 4.Device Version
        BLEConverter.hexStrToByteArr(m_newImageInfo.deviceVersionHex, writeBuf, writeIndex);
        writeIndex += 2;

        // 5.Device Identifier
        BLEConverter.hexStrToByteArr(m_newImageInfo.deviceIdentifierHex, writeBuf, writeIndex);
        writeIndex += 2;

        // 6.Device Manufacturer ID
        BLEConverter.hexStrToByteArr(m_newImageInfo.deviceManufacturerIdHex, writeBuf, writeIndex);
        // Callbacks are empty, so the outcome of this command is not reported.
        mBleManager.write(
            mBleDevice, OTA_SERVICE, OTA_CONTROL_CHARACTERISTIC, writeBuf, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {

                }

                @Override
                public void onWriteFailure(BleException exception) {

                }
            });

        LogUtil.debug(TAG_DATA, "SEND NewImageNotification " + BLEConverter.bytesToHexWithSpace(writeBuf));
    }

    /**
     * Sends a 3-byte stop: the command id followed by the 2-byte image id; nothing is sent when no
     * image is set, and quit is not checked.
     */
    public void stopImageTransfer(BleManager mBleManager, BleDevice mBleDevice) {
        ImageInfo imageInfo = m_newImageInfo;
        if (imageInfo != null) {
            byte[] writeBuf = new byte[3];
            int writeIndex = 0;

            // 1.cmd id
            writeBuf[writeIndex] = CMD_ID_STOP_IMAGE_TRANSFER;
            writeIndex++;

            // 2.Image ID
            BLEConverter.hexStrToByteArr(imageInfo.imageIdHex, writeBuf, writeIndex);

            // Only logs the outcome; local flags are not changed, so a running chunk loop must be
            // ended with interruptSending or by the device.
            mBleManager.write(
                mBleDevice, OTA_SERVICE, OTA_CONTROL_CHARACTERISTIC, writeBuf, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        LogUtil.debug(TAG_DATA, "SEND stopImageTransfer success");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        LogUtil.debug(TAG_DATA, "SEND stopImageTransfer failed");
                    }
                });

            LogUtil.debug(TAG_DATA, "SEND stopImageTransfer " + BLEConverter.bytesToHexWithSpace(writeBuf));
        }
    }

    /**
     * The enum checksumStatus
     */
    public enum ChecksumStatus {

        /**
         * Not match line length checksum status.
         */
        NotMatchLineLength,

        /**
         * Invalid checksum line checksum status.
         */
        InvalidChecksumLine,

        /**
         * Unknow error checksum status.
         */
        UnknowError,

        /**
         * Valid checksum status.
         */
        Valid
    }

    /**
     * The type Image info.
     */
    public static class ImageInfo {
        /**
         * Header fields as read from the file; all hex fields keep file byte order, and the two
         * getters below reverse bytes when a value is shown.
         */
        private Uri imageUri;
        private String imageIdentifierHex; // 4 Bytes String 8
        private String headerInfoVersionHex; // 2 Bytes String 4
        private String headerInfoLengthHex; // 2 Bytes String 4
        private String companyIdentifierHex; // 2 Bytes String 4
        private String imageIdHex; //2 Bytes String 4
        private String imageVersionHex; // 2 Bytes String 4
        private String deviceVersionHex; // 2 Bytes String 4
        private String deviceIdentifierHex; // 2 Bytes String 4
        private String deviceManufacturerIdHex;// 2 Bytes String 4
        private String imageName;// 32 Bytes
        private String imageSizeHex;// 4 Bytes String 8

        private long realFileSize;

        /**
         * Accepts exactly 2 bytes or null; the bytes become 4 lowercase hex digits, and null
         * clears the field.
         */
        private void setImageIdHex(byte[] imageId) {
            if (imageId != null && 2 != imageId.length) {
                throw new IllegalArgumentException("imageIdHex incorrect");
            }

            if (imageId == null) {
                this.imageIdHex = null;
            } else {
                this.imageIdHex = new StringBuffer().append(String.format("%02x", imageId[0]))
                    .append(String.format("%02x", imageId[1])).toString();
            }
        }

        /**
         * Sets image version hex.
         *
         * @param imageVersion the image version
         */
        public void setImageVersionHex(byte[] imageVersion) {
            // Accepts exactly 8 bytes or null and builds a 16-digit hex string from them, while
            // the header parser stores 2 bytes for this field.
            if (imageVersion != null && 8 != imageVersion.length) {
                throw new IllegalArgumentException("imageIdHex incorrect");
            }

            if (imageVersion == null) {
                this.imageVersionHex = null;
            } else {
                this.imageVersionHex = new StringBuffer().append(String.format("%02x", imageVersion[0]))
                    .append(String.format("%02x", imageVersion[1])).append(String.format("%02x", imageVersion[2]))
                    .append(String.format("%02x", imageVersion[3])).append(String.format("%02x", imageVersion[4]))
                    .append(String.format("%02x", imageVersion[5])).append(String.format("%02x", imageVersion[6]))
                    .append(String.format("%02x", imageVersion[7])).toString();
            }
        }

        /**
         * Accepts exactly 4 bytes or null and builds 8 hex digits in the order given.
         */
        private void setImageSizeHex(byte[] imageSize) {
            if (imageSize != null && 4 != imageSize.length) {
                throw new IllegalArgumentException("imageIdHex incorrect");
            }

            if (imageSize == null) {
                this.imageSizeHex = null;
            } else {

                this.imageSizeHex = new StringBuffer().append(String.format("%02x", imageSize[0]))
                    .append(String.format("%02x", imageSize[1])).append(String.format("%02x", imageSize[2]))
                    .append(String.format("%02x", imageSize[3])).toString();
            }
        }

        private void setRealFileSize(long realFileSize) {
            this.realFileSize = realFileSize;
        }

        /**
         * Gets file size in kb.
         *
         * @return the file size in kb
         */
        public double getFileSizeInKb() {
            // little-endian
            byte[] tmpByte = new byte[imageSizeHex.length() / 2];
            BLEConverter.hexStrToByteArr(imageSizeHex, tmpByte, 0);
            // The stored size is reversed before parsing, e.g. 00100000 becomes 00001000, which is
            // 4096 bytes or 4.0 KB.
            long fileSizeInByte = Long.parseLong(BLEConverter.bytesToHex(BLEConverter.convertLittleEndian(tmpByte)), 16);

            return ((double) fileSizeInByte) / 1024;
        }

        /**
         * Gets image name.
         *
         * @return the image name
         */
        public String getImageName() {
            return imageName;
        }

        /**
         * Gets image version hex.
         *
         * @return the image version hex
         */
        public String getImageVersionHex() {

            // Byte-reverses the stored version for display, so file bytes 01 02 come back as the
            // hex of 02 01.
            byte[] tmpByte = new byte[imageVersionHex.length() / 2];
            BLEConverter.hexStrToByteArr(imageVersionHex, tmpByte, 0);
            return BLEConverter.bytesToHex(BLEConverter.convertLittleEndian(tmpByte));
        }
    }

    /**
     * The interface Send chunk callback.
     */
    public interface SendChunkCallback {
        /**
         * On sent trunk.
         *
         * @param start     the start
         * @param end       the end
         * @param block     the block
         * @param blockSize the block size
         */
        void onSentTrunk(long start, long end, int block, int blockSize);

        /**
         * On stop sending.
         *
         * @param isComplete the is complete
         * @param errorCode  the error code
         */
        void onStopSending(boolean isComplete, byte errorCode);
    }
}
