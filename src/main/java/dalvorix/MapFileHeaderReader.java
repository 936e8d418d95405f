/*
 * Reads and validates a mapsforge binary map header from a HeaderBuffer in its fixed field order,
 * throwing MapFileException at the first check that fails. It checks the magic text, remaining
 * header size, version, declared file size and date, then the bounds, projection, flag-controlled
 * optional fields, the POI and way tag tables and the sub-file descriptors. The results are left
 * in the zoom range fields, the subFilesByZoom lookup and the mapInfo builder, so readMapHandler
 * must run before those fields are read.
 */
package dalvorix;

import java.io.IOException;

public final class MapFileHeaderReader {
    public RequestBuilder mapInfo;
    public SubFile[] subFilesByZoom;
    public byte maxZoomLevel;
    public byte minZoomLevel;

    public final void readMapHandler(HeaderBuffer buffer, long fileSize) throws IOException {
        // The first 24 bytes are the 20-byte magic text followed by the 4-byte remaining header
        // size.
        if (!buffer.readFromFile(24)) {
            throw new MapFileException("reading magic byte has failed");
        }
        String magic = buffer.readFixedString(20);
        if (!"mapsforge binary OSM".equals(magic)) {
            throw new MapFileException(StringUtils.concat("invalid magic byte: ", magic));
        }
        int remainingHeaderSize = buffer.readInt();
        if (remainingHeaderSize < 70 || remainingHeaderSize > 1000000) {
            throw new MapFileException(StringBuilderUtils.concatIntAfter(remainingHeaderSize, "invalid remaining header size: "));
        }
        // The rest of the header is loaded in one read, and every later field read comes from that
        // buffer.
        if (!buffer.readFromFile(remainingHeaderSize)) {
            throw new MapFileException(StringBuilderUtils.concatIntAfter(remainingHeaderSize, "reading header data has failed: "));
        }
        // The holder keeps the bounding box, flags, POI tags and way tags in first to fourth until
        // they are copied into mapInfo.
        HeaderHolder headerHolder = new HeaderHolder(6);
        int fileVersion = buffer.readInt();
        if (fileVersion < 3 || fileVersion > 5) {
            throw new MapFileException(StringBuilderUtils.concatIntAfter(fileVersion, "unsupported file version: "));
        }
        long declaredFileSize = buffer.readLong();
        // The size written in the header must equal the real size passed in by the caller.
        if (declaredFileSize != fileSize) {
            throw new MapFileException(ProtoUtil.concatLong("invalid file size: ", declaredFileSize));
        }
        long mapDate = buffer.readLong();
        if (mapDate < 1200000000000L) {
            throw new MapFileException(ProtoUtil.concatLong("invalid map date: ", mapDate));
        }
        // Coordinates are stored as integer microdegrees. For example, 48208174 divided by
        // 1,000,000 gives 48.208174.
        double minLatitude = buffer.readInt() / 1000000.0d;
        double minLongitude = buffer.readInt() / 1000000.0d;
        double maxLatitude = buffer.readInt() / 1000000.0d;
        double maxLongitude = buffer.readInt() / 1000000.0d;
        // Invalid bounds from the BoundingBox constructor are converted so callers see only
        // MapFileException.
        try {
            headerHolder.first = new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude);
        } catch (IllegalArgumentException e) {
            throw new MapFileException(e.toString());
        }
        // This short is read and discarded only to advance past its bytes.
        buffer.readShort();
        String projection = buffer.readString();
        if (!"Mercator".equals(projection)) {
            throw new MapFileException(StringUtils.concat("unsupported projection: ", projection));
        }
        // The flag byte decides which optional fields follow, in this exact order. Reading one too
        // many or too few misaligns every later field.
        MapHeaderFlags mapHeaderFlags = new MapHeaderFlags(buffer.readByte());
        headerHolder.second = mapHeaderFlags;
        if (mapHeaderFlags.hasStartPosition) {
            double startLatitude = buffer.readInt() / 1000000.0d;
            double startLongitude = buffer.readInt() / 1000000.0d;
            try {
                mapHeaderFlags.startPosition = new GeoPoint(startLatitude, startLongitude);
            } catch (IllegalArgumentException e2) {
                throw new MapFileException(e2.toString());
            }
        }
        if (mapHeaderFlags.hasStartZoomLevel) {
            byte startZoomLevel = buffer.readByte();
            if (startZoomLevel < 0 || startZoomLevel > 22) {
                throw new MapFileException(StringBuilderUtils.concatIntAfter(startZoomLevel, "invalid map start zoom level: "));
            }
            mapHeaderFlags.startZoomLevel = startZoomLevel;
        }
        if (mapHeaderFlags.hasLanguagePreference) {
            // The language preference and created-by strings are read only to advance and are not
            // kept.
            buffer.readString();
        }
        if (mapHeaderFlags.hasComment) {
            mapHeaderFlags.comment = buffer.readString();
        }
        if (mapHeaderFlags.hasCreatedBy) {
            buffer.readString();
        }
        // A negative count is rejected, and a count of zero gives an empty tag array.
        int poiTagCount = buffer.readShort();
        if (poiTagCount < 0) {
            throw new MapFileException(StringBuilderUtils.concatIntAfter(poiTagCount, "invalid number of POI tags: "));
        }
        KeyValuePair[] poiTags = new KeyValuePair[poiTagCount];
        for (int i = 0; i < poiTagCount; i++) {
            String tag = buffer.readString();
            if (tag == null) {
                throw new MapFileException(StringBuilderUtils.concatIntAfter(i, "POI tag must not be null: "));
            }
            poiTags[i] = new KeyValuePair(tag);
        }
        headerHolder.third = poiTags;
        int wayTagCount = buffer.readShort();
        if (wayTagCount < 0) {
            throw new MapFileException(StringBuilderUtils.concatIntAfter(wayTagCount, "invalid number of way tags: "));
        }
        KeyValuePair[] wayTags = new KeyValuePair[wayTagCount];
        for (int i = 0; i < wayTagCount; i++) {
            String tag = buffer.readString();
            if (tag == null) {
                throw new MapFileException(StringBuilderUtils.concatIntAfter(i, "way tag must not be null: "));
            }
            wayTags[i] = new KeyValuePair(tag);
        }
        headerHolder.fourth = wayTags;
        byte subFileCount = buffer.readByte();
        if (subFileCount < 1) {
            throw new MapFileException(StringBuilderUtils.concatIntAfter(subFileCount, "invalid number of sub-files: "));
        }
        SubFile[] subFileArr = new SubFile[subFileCount];
        // Sentinels start at the opposite extremes, so the first sub-file sets both the minimum
        // and the maximum.
        this.minZoomLevel = (byte) 127;
        this.maxZoomLevel = (byte) -128;
        for (byte b = 0; b < subFileCount; b = (byte) (b + 1)) {
            SubFileBuilder subFileBuilder = new SubFileBuilder();
            byte baseZoomLevel = buffer.readByte();
            if (baseZoomLevel < 0 || baseZoomLevel > 20) {
                throw new MapFileException(StringBuilderUtils.concatIntAfter(baseZoomLevel, "invalid base zoom level: "));
            }
            subFileBuilder.baseZoomLevel = baseZoomLevel;
            byte zoomLevelMin = buffer.readByte();
            if (zoomLevelMin < 0 || zoomLevelMin > 22) {
                throw new MapFileException(StringBuilderUtils.concatIntAfter(zoomLevelMin, "invalid minimum zoom level: "));
            }
            subFileBuilder.zoomLevelMin = zoomLevelMin;
            byte zoomLevelMax = buffer.readByte();
            if (zoomLevelMax < 0 || zoomLevelMax > 22) {
                throw new MapFileException(StringBuilderUtils.concatIntAfter(zoomLevelMax, "invalid maximum zoom level: "));
            }
            subFileBuilder.zoomLevelMax = zoomLevelMax;
            if (zoomLevelMin > zoomLevelMax) {
                throw new MapFileException("invalid zoom level range: " + ((int) zoomLevelMin) + " " + ((int) zoomLevelMax));
            }
            long startAddress = buffer.readLong();
            // A sub-file must start at or after byte 70 and before the end of the file.
            if (startAddress < 70 || startAddress >= fileSize) {
                throw new MapFileException(ProtoUtil.concatLong("invalid start address: ", startAddress));
            }
            subFileBuilder.startAddress = startAddress;
            // In debug files the index begins 16 bytes past the stored start. For example, start
            // 1000 gives index start 1016, while startAddress keeps 1000.
            if (((MapHeaderFlags) headerHolder.second).debugFile) {
                startAddress += 16;
            }
            subFileBuilder.indexStartAddress = startAddress;
            long subFileSize = buffer.readLong();
            if (subFileSize < 1) {
                throw new MapFileException(ProtoUtil.concatLong("invalid sub-file size: ", subFileSize));
            }
            subFileBuilder.subFileSize = subFileSize;
            subFileBuilder.boundingBox = (BoundingBox) headerHolder.first;
            SubFile subFile = new SubFile(subFileBuilder);
            subFileArr[b] = subFile;
            if (this.minZoomLevel > subFile.zoomLevelMin) {
                this.minZoomLevel = subFile.zoomLevelMin;
            }
            if (this.maxZoomLevel < subFile.zoomLevelMax) {
                this.maxZoomLevel = subFile.zoomLevelMax;
            }
        }
        // The array length is the maximum zoom plus 1, so a zoom level indexes it directly. For
        // example, sub-files covering 0–7 and 8–14 give 15 slots. A later sub-file overwrites an
        // earlier one where their ranges overlap, and uncovered levels stay null.
        this.subFilesByZoom = new SubFile[this.maxZoomLevel + 1];
        for (byte b2 = 0; b2 < subFileCount; b2 = (byte) (b2 + 1)) {
            SubFile subFile2 = subFileArr[b2];
            for (byte b3 = subFile2.zoomLevelMin; b3 <= subFile2.zoomLevelMax; b3 = (byte) (b3 + 1)) {
                this.subFilesByZoom[b3] = subFile2;
            }
        }
        // Only the debug flag, bounds and both tag tables go into mapInfo. The start position,
        // start zoom and comment stay on the flags object.
        RequestBuilder requestBuilder = new RequestBuilder();
        MapHeaderFlags mapHeaderFlags2 = (MapHeaderFlags) headerHolder.second;
        requestBuilder.debugFile = mapHeaderFlags2.debugFile;
        requestBuilder.boundingBox = (BoundingBox) headerHolder.first;
        requestBuilder.poiTags = (KeyValuePair[]) headerHolder.third;
        requestBuilder.wayTags = (KeyValuePair[]) headerHolder.fourth;
        this.mapInfo = requestBuilder;
    }
}
