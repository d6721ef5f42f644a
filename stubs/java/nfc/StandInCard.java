// Stands in for a transit card (a PBOC e-purse on an ISO 14443-4 / IsoDep chip) held to the phone: it
// answers the command APDUs that the card screens send (SELECT of the e-purse application, READ RECORD
// of the transaction file, READ BINARY of the public information file, GET BALANCE) from the data file nfc/card.json, and present() hands the front screen the
// NFC intent that the phone gives it when a card is held to it.
package nfc;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

public final class StandInCard {
    /** The card last held to the phone. */
    private static StandInCard held;

    private final JsonObject data;
    private final Tag tag;
    private boolean selected;

    private StandInCard(JsonObject data) {
        this.data = data;
        this.tag = Tag.createMockTag(hex(data.get("uid").getAsString()), new int[]{TagTechnology.ISO_DEP},
                new Bundle[]{new Bundle()}, 0L);
    }

    /** Holds the card of nfc/card.json to the phone while the given screen is in front. */
    public static void present(Activity activity) {
        try (InputStream in = StandInCard.class.getResourceAsStream("/nfc/card.json")) {
            present(activity, new Scanner(new InputStreamReader(in, StandardCharsets.UTF_8)).useDelimiter("\\A").next());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Holds a card with the given data (the layout of nfc/card.json) to the phone. */
    public static void present(Activity activity, String cardJson) {
        held = new StandInCard(new JsonParser().parse(cardJson).getAsJsonObject());
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, held.tag)
                .putExtra(NfcAdapter.EXTRA_ID, held.tag.getId());
        new Instrumentation().callActivityOnNewIntent(activity, intent);
    }

    /** The card's reply (data and status word) to a command sent to this tag; null if it is no stand-in card's tag. */
    public static byte[] transceive(Tag tag, byte[] apdu) {
        StandInCard card = held;
        return card == null || card.tag != tag ? null : hex(card.answer(apdu));
    }

    private String answer(byte[] apdu) {
        if (data.has("fault")) {
            // a damaged card answers every command with the same status word (or nothing)
            return data.get("fault").getAsString();
        }
        if (apdu.length >= 4 && (apdu[0] & 0xff) == 0x80 && (apdu[1] & 0xff) == 0x5C) { // GET BALANCE, in fen
            return selected ? String.format("%08X9000", data.get("balance").getAsInt()) : "6A82";
        }
        if (apdu.length < 4 || apdu[0] != 0x00) {
            return "6E00";
        }
        int p1 = apdu[2] & 0xff;
        int p2 = apdu[3] & 0xff;
        switch (apdu[1] & 0xff) {
            case 0xA4: // SELECT by DF name
                String aid = data.get("aid").getAsString();
                int lc = apdu.length > 4 ? apdu[4] & 0xff : 0;
                selected = p1 == 0x04 && apdu.length >= 5 + lc
                        && Arrays.equals(Arrays.copyOfRange(apdu, 5, 5 + lc), hex(aid));
                return selected ? String.format("6F%02X84%02X%s9000", aid.length() / 2 + 2, aid.length() / 2, aid) : "6A82";
            case 0xB2: // READ RECORD, P1 = record number, P2 = SFI << 3 | 4
                if (!selected || (p2 & 0x07) != 0x04 || p2 >> 3 != 0x18) {
                    return "6A82";
                }
                if (p1 < 1 || p1 > data.getAsJsonArray("records").size()) {
                    return "6A83";
                }
                return record(data.getAsJsonArray("records").get(p1 - 1).getAsJsonObject()) + "9000";
            case 0xB0: // READ BINARY of SFI 0x15 (30 bytes): the card number in bytes 12-19
                return selected && p1 == 0x95 ? String.format("%024d%s%020d9000", 0, data.get("cardNo").getAsString(), 0) : "6A82";
            default:
                return "6D00";
        }
    }

    /** 23 bytes: serial 2, overdraft limit 3, amount in fen 4, type 1, terminal 6, time 7 (BCD yyyyMMddHHmmss). */
    private static String record(JsonObject r) {
        return String.format("%04X000000%08X%02X%s%s", r.get("serial").getAsInt(), r.get("amount").getAsInt(),
                r.get("type").getAsInt(), r.get("terminal").getAsString(), r.get("time").getAsString());
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
