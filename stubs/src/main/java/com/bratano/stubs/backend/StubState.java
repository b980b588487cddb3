// Stand-in for BrataNo's backend database and Supabase's auth and storage state: everything the stub server
// (BackendStubServer) knows lives here, in memory, for as long as the server runs.
package com.bratano.stubs.backend;

import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds each record in a LinkedHashMap, so iteration follows insertion order, and gives every
 * entity its id from a random UUID string when it is built, except Media, which takes its id from
 * the caller. Relations between records are plain id strings such as familyId, collectionIds or
 * mediaIds, and nothing here checks that they point at existing entries; callers read and change
 * the maps and fields directly. userByEmail walks every user and returns the first whose email
 * matches regardless of case, or null. Share-link and invite tokens are UUIDs with the dashes
 * removed, giving 32 hex characters.
 */
final class StubState {
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Family> families = new LinkedHashMap<>();
    final Map<String, Child> children = new LinkedHashMap<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    final Map<String, Moment> moments = new LinkedHashMap<>();
    final Map<String, Media> media = new LinkedHashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, ShareLink> shareLinks = new LinkedHashMap<>();
    final Map<String, Invite> invites = new LinkedHashMap<>();
    final List<String> analyticsEvents = new ArrayList<>();
    JsonObject androidRelease; // published with BackendStubServer.setAndroidRelease; none until then

    // Supabase auth
    final Map<String, List<String>> emailCodes = new LinkedHashMap<>();
    final Map<String, Instant> codeExpiry = new LinkedHashMap<>();
    final Map<String, Session> accessTokens = new LinkedHashMap<>();
    final Map<String, String> refreshTokens = new LinkedHashMap<>();
    final Map<String, PkceGrant> pkceGrants = new LinkedHashMap<>();

    // Supabase storage: "bucket/key" -> bytes; resumable uploads by id; signed-URL tokens -> "bucket/key"
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<String, SignedToken> signedTokens = new LinkedHashMap<>();

    static String newId() {
        return UUID.randomUUID().toString();
    }

    User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    static final class User {
        final String id = newId();
        final String email;
        String displayName;
        String familyId;
        Instant deletionScheduledAt;

        User(String email) {
            this.email = email;
        }
    }

    static final class Session {
        final String userId;
        Instant expiresAt;

        Session(String userId, Instant expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class PkceGrant {
        final String codeChallenge;
        final String userId;
        final Instant expiresAt;

        PkceGrant(String codeChallenge, String userId, Instant expiresAt) {
            this.codeChallenge = codeChallenge;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class Family {
        final String id = newId();
        final String ownerId;
        String name;
        String defaultTimezone;

        Family(String ownerId, String name, String defaultTimezone) {
            this.ownerId = ownerId;
            this.name = name;
            this.defaultTimezone = defaultTimezone;
        }
    }

    static final class Child {
        final String id = newId();
        final String familyId;
        String displayName;
        java.time.LocalDate birthDate;
        String color;

        Child(String familyId) {
            this.familyId = familyId;
        }
    }

    static final class Album {
        final String id = newId();
        final String familyId;
        String name;
        String type;
        final boolean isDefault;
        final Set<String> childIds = new LinkedHashSet<>();
        final List<Member> members = new ArrayList<>();

        Album(String familyId, String name, String type, boolean isDefault) {
            this.familyId = familyId;
            this.name = name;
            this.type = type;
            this.isDefault = isDefault;
        }
    }

    static final class Member {
        final String id = newId();
        final String email;
        String role;

        Member(String email, String role) {
            this.email = email;
            this.role = role;
        }
    }

    static final class Moment {
        final String id = newId();
        final String familyId;
        final String createdBy;
        final Instant createdAt = Instant.now();
        String title;
        String body;
        Instant occurredAt;
        String timezone;
        String placeId;
        String placeName; // a place named without a pin (no placeId)
        String clientRequestId;
        List<String> collectionIds = new ArrayList<>();
        final List<String> mediaIds = new ArrayList<>();
        final Set<String> seenBy = new LinkedHashSet<>();

        Moment(String familyId, String createdBy) {
            this.familyId = familyId;
            this.createdBy = createdBy;
        }
    }

    static final class Media {
        final String id;
        final String familyId;
        String originalKey;
        String thumbKey;
        String playbackKey;
        String mimeType;
        String type;
        Integer width;
        Integer height;
        String sha256;
        boolean everywhere = true;

        Media(String id, String familyId) {
            this.id = id;
            this.familyId = familyId;
        }
    }

    static final class Place {
        final String id = newId();
        final String familyId;
        String name;
        double latitude;
        double longitude;
        boolean saved;
        String provider;
        String providerPlaceId;
        String address;
        String city;
        String region;
        String country;

        Place(String familyId) {
            this.familyId = familyId;
        }
    }

    static final class ShareLink {
        final String id = newId();
        final String token = newId().replace("-", "");
        final String createdBy;
        final Instant createdAt = Instant.now();
        String kind;
        String title;
        List<String> momentIds;
        String collectionId;
        Instant expiresAt;
        Instant endedAt;
        boolean showExactPlace;
        int openCount;

        ShareLink(String createdBy) {
            this.createdBy = createdBy;
        }
    }

    static final class Invite {
        final String id = newId();
        final String token = newId().replace("-", "");
        final String collectionId;
        final String createdBy;
        final Instant createdAt = Instant.now();
        Instant expiresAt;
        boolean revoked;
        int openCount;
        int joinCount;

        Invite(String collectionId, String createdBy) {
            this.collectionId = collectionId;
            this.createdBy = createdBy;
        }
    }

    static final class Upload {
        final String id = newId();
        final String objectKey;
        final long length;
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();

        Upload(String objectKey, long length) {
            this.objectKey = objectKey;
            this.length = length;
        }
    }

    static final class SignedToken {
        final String objectKey;
        final Instant expiresAt;

        SignedToken(String objectKey, Instant expiresAt) {
            this.objectKey = objectKey;
            this.expiresAt = expiresAt;
        }
    }
}
