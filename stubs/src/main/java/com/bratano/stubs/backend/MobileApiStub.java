// Stand-in for BrataNo's mobile API (/api/mobile/v1/... and /api/moment/...), served by BackendStubServer.
// Answers are the envelope {ok, data, error{code, message}} (place-detail and place-story answer their body as
// it is), with the fields of the app's DTOs in com.bratano.android.core.network. A method override travels in
// the X-BrataNo-Method header. Users, families, children, albums, moments, media, places, share links and
// invites live in StubState; every answer is worked out from that state.
package com.bratano.stubs.backend;

import static com.bratano.stubs.backend.BackendStubServer.DERIVED;
import static com.bratano.stubs.backend.BackendStubServer.ORIGINALS;
import static com.bratano.stubs.backend.BackendStubServer.array;
import static com.bratano.stubs.backend.BackendStubServer.obj;

import com.bratano.stubs.backend.BackendStubServer.Call;
import com.bratano.stubs.backend.BackendStubServer.Reply;
import com.bratano.stubs.backend.BackendStubServer.StubError;
import com.bratano.stubs.backend.StubState.Album;
import com.bratano.stubs.backend.StubState.Child;
import com.bratano.stubs.backend.StubState.Family;
import com.bratano.stubs.backend.StubState.Invite;
import com.bratano.stubs.backend.StubState.Media;
import com.bratano.stubs.backend.StubState.Member;
import com.bratano.stubs.backend.StubState.Moment;
import com.bratano.stubs.backend.StubState.Place;
import com.bratano.stubs.backend.StubState.ShareLink;
import com.bratano.stubs.backend.StubState.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class MobileApiStub {
    private interface Handler {
        Object run(Call call, User user, List<String> params);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replace("{}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private static final String[] COLORS = {"#B85743", "#4F6D5C", "#5B6FA8", "#A8775B", "#8C5BA8"};
    private static final String V1 = "/api/mobile/v1";

    private final BackendStubServer server;
    private final StubState state;
    private final List<Route> routes = new ArrayList<>();

    MobileApiStub(BackendStubServer server) {
        this.server = server;
        this.state = server.state;
        route("GET", V1 + "/me", (c, u, p) -> me(u));
        route("PATCH", V1 + "/me", this::updateDisplayName);
        route("POST", V1 + "/onboarding/complete", this::completeOnboarding);
        route("POST", V1 + "/account/deletion", (c, u, p) -> requestAccountDeletion(u));
        route("POST", V1 + "/child", (c, u, p) -> obj("child", childJson(saveChild(c, u, new Child(requireFamily(u).id)))));
        route("PATCH", V1 + "/child", (c, u, p) -> obj("child", childJson(saveChild(c, u, familyChild(u, text(c.json(), "childId"))))));
        route("DELETE", V1 + "/child", this::deleteChild);
        route("GET", V1 + "/album", (c, u, p) -> collections(u));
        route("POST", V1 + "/album", this::createAlbum);
        route("PATCH", V1 + "/album", this::updateAlbum);
        route("DELETE", V1 + "/album", this::deleteAlbum);
        route("PATCH", V1 + "/album/{}/children/{}", this::setAlbumChild);
        route("POST", V1 + "/album/{}/members", this::grantAccess);
        route("DELETE", V1 + "/album/{}/members/{}", this::removeMember);
        route("POST", V1 + "/album/{}/seen", (c, u, p) -> obj("cleared", markSeen(u, albumMoments(album(u, p.get(0))))));
        route("GET", V1 + "/map/snapshot", (c, u, p) -> mapSnapshot(c, u));
        route("GET", V1 + "/moment/explorer", this::explorerPage);
        route("GET", V1 + "/moment/detail/{}", (c, u, p) -> detail(u, moment(u, p.get(0))));
        route("DELETE", V1 + "/moment", this::deleteMoment);
        route("POST", V1 + "/moment/copy", this::copyMoment);
        route("PATCH", V1 + "/moments/{}", this::updateMoment);
        route("PATCH", V1 + "/moments/{}/location", this::updateLocation);
        route("PATCH", V1 + "/moments/{}/cover", this::setCover);
        route("PATCH", V1 + "/moments/{}/collections", this::setCollections);
        route("POST", V1 + "/moments/{}/seen", (c, u, p) -> obj("cleared", markSeen(u, List.of(moment(u, p.get(0))))));
        route("POST", V1 + "/moments/{}/merge", this::mergeMoment);
        route("GET", V1 + "/moments/{}/merge-candidates", this::mergeCandidates);
        route("DELETE", V1 + "/moments/{}/media/{}", this::removeMedia);
        route("GET", V1 + "/moments/{}/media/{}/signed-urls", (c, u, p) -> obj("photo", mediaJson(momentMedia(moment(u, p.get(0)), p.get(1)))));
        route("POST", V1 + "/moments/{}/media/{}/everywhere", this::showEverywhere);
        route("GET", V1 + "/catchup/page", this::catchUpPage);
        route("GET", V1 + "/place-detail", this::placeDetail);
        route("GET", V1 + "/place-story", this::placeStory);
        route("GET", V1 + "/nearby-places", this::nearbyPlaces);
        route("GET", V1 + "/places/saved", (c, u, p) -> obj("places", array(savedPlaces(u).stream().map(this::savedPlaceJson).collect(Collectors.toList()))));
        route("POST", V1 + "/places/saved", this::savePlace);
        route("PATCH", V1 + "/places/saved/{}", this::renamePlace);
        route("DELETE", V1 + "/places/saved/{}", this::removePlace);
        route("GET", V1 + "/places/reverse", this::reverseGeocode);
        route("GET", V1 + "/places/search", this::searchPlaces);
        route("GET", V1 + "/plan", (c, u, p) -> plan(u));
        route("GET", V1 + "/releases/android", (c, u, p) -> obj("release", state.androidRelease));
        route("GET", V1 + "/shared-links", this::managedShareLinks);
        route("POST", V1 + "/shared-links/moment/{}", this::createMomentShareLink);
        route("POST", V1 + "/shared-links/group", this::createGroupShareLink);
        route("POST", V1 + "/shared-links/shareable", this::shareableMomentIds);
        route("POST", V1 + "/shared-links/turn-off-all", this::turnOffAllShareLinks);
        route("DELETE", V1 + "/shared-links/{}", this::revokeShareLink);
        route("POST", V1 + "/invitation/share-links", this::createInvite);
        route("GET", V1 + "/invitation/list", this::inviteLinks);
        route("DELETE", V1 + "/invitation/share-links/{}", this::revokeInvite);
        route("POST", V1 + "/invitation/accept", this::acceptInvite);
        route("POST", V1 + "/events", this::events);
        route("POST", "/api/moment", this::createMoment);
        route("POST", "/api/moment/cluster", this::clusterPhotos);
        route("POST", "/api/moment/media/duplicates", this::duplicateHashes);
        route("GET", "/api/moment/import-matches", this::importMatches);
        route("POST", "/api/moment/{}/media", this::addMedia);
        route("POST", "/api/moment/{}/media/finalize", this::finalizeMedia);
    }

    private void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    Reply handle(Call call) {
        try {
            Object data = dispatch(call);
            return data instanceof Reply ? (Reply) data : BackendStubServer.Reply.json(200, obj("ok", true, "data", data));
        } catch (StubError error) {
            return BackendStubServer.Reply.json(error.status, obj("ok", false, "error", obj("code", error.code, "message", error.getMessage())));
        }
    }

    private Object dispatch(Call call) {
        Matcher publicLink = Pattern.compile(V1 + "/shared-links/public/([^/]+)(?:/moments/([^/]+))?").matcher(call.path);
        User user = server.bearerUser(call);
        if (call.method.equals("GET") && publicLink.matches()) {
            return publicShareLink(user, BackendStubServer.decode(publicLink.group(1)),
                publicLink.group(2) == null ? null : BackendStubServer.decode(publicLink.group(2)));
        }
        if (user == null) throw new StubError(401, "unauthorized", "Sign in first.");
        String owner = call.header("X-BrataNo-Owner");
        if (owner != null && !owner.equals(user.id)) throw new StubError(403, "auth_forbidden", "The request is bound to another account.");
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(call.path);
            if (route.method.equals(call.method) && matcher.matches()) {
                List<String> params = new ArrayList<>();
                for (int i = 1; i <= matcher.groupCount(); i++) params.add(BackendStubServer.decode(matcher.group(i)));
                return route.handler.run(call, user, params);
            }
        }
        throw new StubError(404, "not_found", "No such endpoint: " + call.method + " " + call.path);
    }

    // ---- request reading ----

    static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static List<String> texts(JsonObject json, String name) {
        JsonElement value = json.get(name);
        List<String> items = new ArrayList<>();
        if (value != null && value.isJsonArray()) value.getAsJsonArray().forEach(item -> items.add(item.getAsString()));
        return items;
    }

    private static Double number(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsDouble();
    }

    private static String required(JsonObject json, String name) {
        String value = text(json, name);
        if (value == null || value.isBlank()) throw new StubError(400, "invalid_request", name + " is required.");
        return value.trim();
    }

    private static String name(String value, String what) {
        String trimmed = value == null ? "" : value.trim();
        if (trimmed.isEmpty() || trimmed.length() > 80) throw new StubError(400, "invalid_request", what + " must be 1 to 80 characters.");
        return trimmed;
    }

    private static ZoneId zone(String timezone) {
        try {
            return ZoneId.of(timezone);
        } catch (RuntimeException error) {
            throw new StubError(400, "invalid_request", "Unknown time zone: " + timezone);
        }
    }

    private static LocalDate date(String value, String what) {
        try {
            return LocalDate.parse(value);
        } catch (RuntimeException error) {
            throw new StubError(400, "invalid_request", what + " must be a date (yyyy-mm-dd).");
        }
    }

    private static StubError notFound(String what) {
        return new StubError(404, "not_found", what + " not found.");
    }

    private static StubError forbidden(String message) {
        return new StubError(403, "auth_forbidden", message);
    }

    // ---- access ----

    private Family requireFamily(User user) {
        Family family = user.familyId == null ? null : state.families.get(user.familyId);
        if (family == null) throw new StubError(409, "onboarding_required", "Finish setting up your family first.");
        return family;
    }

    /** OWNER, MANAGER, EDITOR, VIEWER, or null when [user] has no access to [album]. */
    private String role(User user, Album album) {
        Family family = state.families.get(album.familyId);
        if (family != null && family.ownerId.equals(user.id)) return "OWNER";
        for (Member member : album.members) {
            if (member.email.equalsIgnoreCase(user.email)) return member.role;
        }
        return null;
    }

    private boolean canEdit(User user, Album album) {
        String role = role(user, album);
        return role != null && !role.equals("VIEWER");
    }

    private boolean canManage(User user, Album album) {
        String role = role(user, album);
        return "OWNER".equals(role) || "MANAGER".equals(role);
    }

    boolean canWriteFamily(User user, String familyId) {
        return familyId.equals(user.familyId) || state.albums.values().stream()
            .anyMatch(album -> album.familyId.equals(familyId) && canEdit(user, album));
    }

    private Album album(User user, String id) {
        Album album = id == null ? null : state.albums.get(id);
        if (album == null || role(user, album) == null) throw notFound("Album");
        return album;
    }

    private List<Album> visibleAlbums(User user) {
        return state.albums.values().stream().filter(album -> role(user, album) != null)
            .sorted(Comparator.comparing((Album album) -> !album.familyId.equals(user.familyId)).thenComparing(album -> !album.isDefault))
            .collect(Collectors.toList());
    }

    private Album defaultAlbum(String familyId) {
        return state.albums.values().stream().filter(album -> album.familyId.equals(familyId) && album.isDefault).findFirst().orElse(null);
    }

    /** The default (smart) album holds every Moment of its family; the others the Moments filed in them. */
    private List<Moment> albumMoments(Album album) {
        return newestFirst(state.moments.values().stream()
            .filter(moment -> album.isDefault ? moment.familyId.equals(album.familyId) : moment.collectionIds.contains(album.id)));
    }

    private List<Album> albumsOf(Moment moment) {
        List<Album> albums = new ArrayList<>();
        Album fallback = defaultAlbum(moment.familyId);
        if (fallback != null) albums.add(fallback);
        moment.collectionIds.stream().map(state.albums::get).filter(Objects::nonNull).filter(a -> !albums.contains(a)).forEach(albums::add);
        return albums;
    }

    private boolean canView(User user, Moment moment) {
        return albumsOf(moment).stream().anyMatch(album -> role(user, album) != null);
    }

    private boolean canEdit(User user, Moment moment) {
        return moment.createdBy.equals(user.id) || albumsOf(moment).stream().anyMatch(album -> canEdit(user, album));
    }

    private Moment moment(User user, String id) {
        Moment moment = id == null ? null : state.moments.get(id);
        if (moment == null || !canView(user, moment)) throw notFound("Moment");
        return moment;
    }

    private Moment editableMoment(User user, String id) {
        Moment moment = moment(user, id);
        if (!canEdit(user, moment)) throw forbidden("You can't change this Moment.");
        return moment;
    }

    private List<Moment> newestFirst(java.util.stream.Stream<Moment> moments) {
        return moments.sorted(Comparator.comparing((Moment moment) -> moment.occurredAt).thenComparing(moment -> moment.createdAt).reversed())
            .collect(Collectors.toList());
    }

    /** The Moments of [collectionId], or every Moment [user] can see. */
    private List<Moment> scope(User user, String collectionId) {
        if (collectionId != null) return albumMoments(album(user, collectionId));
        return newestFirst(state.moments.values().stream().filter(moment -> canView(user, moment)));
    }

    private static LocalDate localDate(Moment moment) {
        return moment.occurredAt.atZone(ZoneId.of(moment.timezone)).toLocalDate();
    }

    private int markSeen(User user, List<Moment> moments) {
        int cleared = 0;
        for (Moment moment : moments) if (moment.seenBy.add(user.id)) cleared++;
        return cleared;
    }

    // ---- JSON of the app's DTOs ----

    private JsonObject childJson(Child child) {
        return obj("id", child.id, "familyId", child.familyId, "displayName", child.displayName,
            "birthDate", child.birthDate.toString(), "color", child.color);
    }

    private JsonObject mediaJson(Media media) {
        return obj("id", media.id,
            "originalUrl", server.signedUrl(ORIGINALS + "/" + media.originalKey),
            "displayUrl", media.thumbKey != null ? server.signedUrl(DERIVED + "/" + media.thumbKey) : server.signedUrl(ORIGINALS + "/" + media.originalKey),
            "playbackUrl", media.playbackKey == null ? null : server.signedUrl(DERIVED + "/" + media.playbackKey),
            "mediaType", media.type, "width", media.width, "height", media.height);
    }

    private List<Media> mediaOf(Moment moment) {
        return moment.mediaIds.stream().map(state.media::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private Media momentMedia(Moment moment, String mediaId) {
        if (!moment.mediaIds.contains(mediaId)) throw notFound("Media");
        return state.media.get(mediaId);
    }

    private static String ageLabel(LocalDate birthDate, LocalDate on) {
        Period age = Period.between(birthDate, on);
        if (age.getYears() > 0) return age.getYears() + (age.getYears() == 1 ? " yr " : " yrs ") + age.getMonths() + " mo";
        if (age.getMonths() > 0) return age.getMonths() + " mo";
        return age.getDays() + (age.getDays() == 1 ? " day" : " days");
    }

    /** The children of a Moment's albums who were born by its day, with their age on it. */
    private List<JsonObject> momentChildren(Moment moment) {
        LocalDate day = localDate(moment);
        Set<String> ids = new LinkedHashSet<>();
        albumsOf(moment).stream().filter(album -> album.isDefault ? moment.collectionIds.isEmpty() || moment.collectionIds.contains(album.id) : true)
            .forEach(album -> ids.addAll(album.childIds));
        return ids.stream().map(state.children::get).filter(Objects::nonNull).filter(child -> !child.birthDate.isAfter(day))
            .map(child -> obj("id", child.id, "name", child.displayName, "age", ageLabel(child.birthDate, day)))
            .collect(Collectors.toList());
    }

    private JsonObject momentJson(User user, Moment moment) {
        Place place = moment.placeId == null ? null : state.places.get(moment.placeId);
        User creator = state.users.get(moment.createdBy);
        return obj("id", moment.id, "title", moment.title, "body", moment.body,
            "occurredAt", moment.occurredAt.toString(), "timezone", moment.timezone,
            "placeId", place == null ? null : place.id, "placeName", place == null ? moment.placeName : place.name,
            "children", array(momentChildren(moment)), "collectionIds", moment.collectionIds,
            "photos", array(mediaOf(moment).stream().map(this::mediaJson).collect(Collectors.toList())),
            "createdBy", moment.createdBy, "createdByName", creator == null ? null : creator.displayName,
            "canShare", canShare(user, moment));
    }

    private JsonObject detail(User user, Moment moment) {
        return obj("moment", momentJson(user, moment));
    }

    private boolean canShare(User user, Moment moment) {
        return moment.createdBy.equals(user.id) || albumsOf(moment).stream().anyMatch(album -> canManage(user, album));
    }

    private JsonObject summaryJson(User user, Moment moment) {
        Place place = moment.placeId == null ? null : state.places.get(moment.placeId);
        List<JsonObject> children = momentChildren(moment);
        List<Media> media = mediaOf(moment);
        User creator = state.users.get(moment.createdBy);
        return obj("id", moment.id, "title", moment.title, "body", moment.body,
            "occurredAt", moment.occurredAt.toString(), "timezone", moment.timezone,
            "placeId", place == null ? null : place.id, "placeName", place == null ? moment.placeName : place.name,
            "city", place == null ? null : place.city, "region", place == null ? null : place.region, "country", place == null ? null : place.country,
            "childName", children.isEmpty() ? null : children.get(0).get("name"),
            "childAge", children.isEmpty() ? null : children.get(0).get("age"),
            "coverUrl", media.isEmpty() ? null : mediaJson(media.get(0)).get("displayUrl"),
            "media", array(media.stream().limit(10).map(this::mediaJson).collect(Collectors.toList())),
            "mediaCount", media.size(), "createdBy", moment.createdBy,
            "createdByName", creator == null ? null : creator.displayName, "isNew", !moment.seenBy.contains(user.id));
    }

    // ---- profile ----

    private JsonObject me(User user) {
        Family family = user.familyId == null ? null : state.families.get(user.familyId);
        JsonObject context = family == null ? null : obj(
            "family", obj("id", family.id, "name", family.name, "defaultTimezone", family.defaultTimezone),
            "children", array(familyChildren(family.id).stream().map(this::childJson).collect(Collectors.toList())));
        return obj("user", obj("id", user.id, "email", user.email, "displayName", user.displayName), "familyContext", context);
    }

    private List<Child> familyChildren(String familyId) {
        return state.children.values().stream().filter(child -> child.familyId.equals(familyId)).collect(Collectors.toList());
    }

    private Object updateDisplayName(Call call, User user, List<String> params) {
        user.displayName = name(text(call.json(), "displayName"), "Display name");
        return obj("displayName", user.displayName);
    }

    private Object completeOnboarding(Call call, User user, List<String> params) {
        String displayName = name(text(call.json(), "displayName"), "Display name");
        String timezone = required(call.json(), "defaultTimezone");
        zone(timezone);
        user.displayName = displayName;
        if (user.familyId == null) {
            Family family = new Family(user.id, displayName + "'s Family", timezone);
            state.families.put(family.id, family);
            Album album = new Album(family.id, "My Album", "SMART", true);
            state.albums.put(album.id, album);
            user.familyId = family.id;
        }
        return obj("familyId", user.familyId);
    }

    private Object requestAccountDeletion(User user) {
        if (user.familyId != null && state.albums.values().stream().anyMatch(album -> album.familyId.equals(user.familyId) && !album.members.isEmpty())) {
            throw new StubError(409, "family_has_members", "Remove the people you share albums with before deleting your account.");
        }
        user.deletionScheduledAt = Instant.now().plus(Duration.ofDays(7));
        return obj("deletionScheduledAt", user.deletionScheduledAt.toString());
    }

    private Child familyChild(User user, String childId) {
        Child child = childId == null ? null : state.children.get(childId);
        if (child == null || !child.familyId.equals(requireFamily(user).id)) throw notFound("Child");
        return child;
    }

    private Child saveChild(Call call, User user, Child child) {
        child.displayName = name(text(call.json(), "displayName"), "Name");
        LocalDate birthDate = date(required(call.json(), "birthDate"), "Birth date");
        if (birthDate.isAfter(LocalDate.now())) throw new StubError(400, "invalid_request", "Birth date can't be in the future.");
        child.birthDate = birthDate;
        if (!state.children.containsKey(child.id)) {
            child.color = COLORS[familyChildren(child.familyId).size() % COLORS.length];
            state.children.put(child.id, child);
            Album fallback = defaultAlbum(child.familyId);
            if (fallback != null) fallback.childIds.add(child.id);
        }
        return child;
    }

    private Object deleteChild(Call call, User user, List<String> params) {
        Child child = familyChild(user, text(call.json(), "childId"));
        state.children.remove(child.id);
        state.albums.values().forEach(album -> album.childIds.remove(child.id));
        return obj("deleted", true);
    }

    // ---- albums ----

    private JsonObject albumJson(User user, Album album) {
        Family family = state.families.get(album.familyId);
        User owner = family == null ? null : state.users.get(family.ownerId);
        String role = role(user, album);
        boolean owned = "OWNER".equals(role);
        return obj("id", album.id, "familyId", album.familyId, "name", album.name,
            "ownerDisplayName", owner == null ? null : owner.displayName, "isOwnedByCurrentUser", owned,
            "isDefault", album.isDefault, "type", album.type,
            "children", array(album.childIds.stream().map(state.children::get).filter(Objects::nonNull).map(this::childJson).collect(Collectors.toList())),
            "availableChildren", array(familyChildren(album.familyId).stream().map(this::childJson).collect(Collectors.toList())),
            "permission", role, "canManage", canManage(user, album), "canDelete", owned && !album.isDefault,
            "members", array(album.members.stream().map(member -> obj("id", member.id, "email", member.email, "role", member.role,
                "status", state.userByEmail(member.email) == null ? "invited" : "active")).collect(Collectors.toList())),
            "unseenCount", (int) albumMoments(album).stream().filter(moment -> !moment.seenBy.contains(user.id)).count());
    }

    private JsonObject collections(User user) {
        return obj("collections", array(visibleAlbums(user).stream().map(album -> albumJson(user, album)).collect(Collectors.toList())),
            "children", array(user.familyId == null ? List.of() : familyChildren(user.familyId).stream().map(this::childJson).collect(Collectors.toList())),
            "canEdit", user.familyId != null, "hasFamilyAccess", user.familyId != null, "familyId", user.familyId);
    }

    private static String albumType(String type, boolean allowSmart) {
        if (type == null || !(type.equals("ALBUM") || type.equals("JOURNEY") || (allowSmart && type.equals("SMART")))) {
            throw new StubError(400, "invalid_request", "Album type must be ALBUM or JOURNEY.");
        }
        return type;
    }

    private Object createAlbum(Call call, User user, List<String> params) {
        Album album = new Album(requireFamily(user).id, name(text(call.json(), "name"), "Album name"), albumType(text(call.json(), "type"), false), false);
        state.albums.put(album.id, album);
        return obj("collection", albumJson(user, album));
    }

    private Album managedAlbum(User user, String id) {
        Album album = album(user, id);
        if (!canManage(user, album)) throw forbidden("Only the album's owner and managers can change it.");
        return album;
    }

    private Object updateAlbum(Call call, User user, List<String> params) {
        Album album = managedAlbum(user, text(call.json(), "id"));
        if (text(call.json(), "name") != null) album.name = name(text(call.json(), "name"), "Album name");
        if (text(call.json(), "type") != null) {
            if (album.isDefault) throw new StubError(409, "invalid_request", "The default album keeps its type.");
            album.type = albumType(text(call.json(), "type"), false);
        }
        return obj("collection", albumJson(user, album));
    }

    private Object deleteAlbum(Call call, User user, List<String> params) {
        Album album = album(user, text(call.json(), "id"));
        if (!"OWNER".equals(role(user, album))) throw forbidden("Only the album's owner can delete it.");
        if (album.isDefault) throw new StubError(409, "invalid_request", "The default album can't be deleted.");
        state.albums.remove(album.id);
        state.moments.values().forEach(moment -> moment.collectionIds.remove(album.id));
        return obj("deleted", true);
    }

    private Object setAlbumChild(Call call, User user, List<String> params) {
        Album album = managedAlbum(user, params.get(0));
        Child child = state.children.get(params.get(1));
        if (child == null || !child.familyId.equals(album.familyId)) throw notFound("Child");
        boolean member = call.json().has("member") && call.json().get("member").getAsBoolean();
        boolean updated = member ? album.childIds.add(child.id) : album.childIds.remove(child.id);
        return obj("updated", updated);
    }

    private Object grantAccess(Call call, User user, List<String> params) {
        Album album = managedAlbum(user, params.get(0));
        String email = required(call.json(), "email").toLowerCase(Locale.ROOT);
        String role = required(call.json(), "role").toUpperCase(Locale.ROOT);
        if (!email.contains("@")) throw new StubError(400, "invalid_request", "A valid e-mail address is required.");
        if (!List.of("MANAGER", "EDITOR", "VIEWER").contains(role)) throw new StubError(400, "invalid_request", "Unknown role.");
        if (email.equalsIgnoreCase(user.email) || "OWNER".equals(ownerRoleOf(album, email))) {
            throw new StubError(400, "invalid_request", "This person already owns the album.");
        }
        Member existing = album.members.stream().filter(member -> member.email.equalsIgnoreCase(email)).findFirst().orElse(null);
        if (existing != null) existing.role = role;
        else album.members.add(new Member(email, role));
        boolean hasAccount = state.userByEmail(email) != null;
        return obj("granted", true, "shared", true, "notificationWarning",
            hasAccount ? null : "No BrataNo account uses this e-mail yet; they will see the album once they sign up.");
    }

    private String ownerRoleOf(Album album, String email) {
        Family family = state.families.get(album.familyId);
        User owner = family == null ? null : state.users.get(family.ownerId);
        return owner != null && owner.email.equalsIgnoreCase(email) ? "OWNER" : null;
    }

    private Object removeMember(Call call, User user, List<String> params) {
        Album album = managedAlbum(user, params.get(0));
        if (!album.members.removeIf(member -> member.id.equals(params.get(1)))) throw notFound("Member");
        return obj("removed", true);
    }

    // ---- moments ----

    private Media newMedia(JsonObject input, String familyId) {
        String id = required(input, "id");
        try {
            id = UUID.fromString(id).toString();
        } catch (IllegalArgumentException error) {
            throw new StubError(400, "invalid_request", "Media ids are UUIDs.");
        }
        if (state.media.containsKey(id)) throw new StubError(409, "invalid_request", "Media " + id + " is already in a Moment.");
        String originalKey = required(input, "storageKeyOriginal");
        if (!state.objects.containsKey(ORIGINALS + "/" + originalKey)) {
            throw new StubError(400, "media_not_uploaded", "Media " + id + " has not been uploaded.");
        }
        Media media = new Media(id, familyId);
        media.originalKey = originalKey;
        media.thumbKey = text(input, "storageKeyThumb");
        media.playbackKey = text(input, "storageKeyPlayback");
        media.mimeType = input.has("mimeType") ? text(input, "mimeType").toLowerCase(Locale.ROOT) : "image/jpeg";
        media.type = input.has("mediaType") ? text(input, "mediaType") : media.mimeType.startsWith("video/") ? "video" : "image";
        media.width = input.has("width") && !input.get("width").isJsonNull() ? input.get("width").getAsInt() : null;
        media.height = input.has("height") && !input.get("height").isJsonNull() ? input.get("height").getAsInt() : null;
        media.sha256 = text(input, "sha256") == null ? null : text(input, "sha256").toLowerCase(Locale.ROOT);
        return media;
    }

    private void attachMedia(Moment moment, JsonObject request) {
        List<Media> added = new ArrayList<>();
        if (request.has("media")) request.getAsJsonArray("media").forEach(item -> added.add(newMedia(item.getAsJsonObject(), moment.familyId)));
        for (Media media : added) {
            state.media.put(media.id, media);
            moment.mediaIds.add(media.id);
        }
    }

    /** The place a request names: an existing one by placeId, or a new one from its name and coordinates. */
    private String placeFor(JsonObject request, String familyId) {
        String placeId = text(request, "placeId");
        if (placeId != null) {
            if (!state.places.containsKey(placeId)) throw notFound("Place");
            return placeId;
        }
        String placeName = text(request, "placeName");
        Double latitude = number(request, "latitude");
        Double longitude = number(request, "longitude");
        if (placeName == null || placeName.isBlank() || latitude == null || longitude == null) return null;
        for (Place place : state.places.values()) {
            if (place.familyId.equals(familyId) && place.name.equalsIgnoreCase(placeName.trim()) && distanceMeters(place, latitude, longitude) < 100) return place.id;
        }
        Place place = new Place(familyId);
        place.name = placeName.trim();
        place.latitude = latitude;
        place.longitude = longitude;
        place.provider = text(request, "placeProvider");
        place.providerPlaceId = text(request, "providerPlaceId");
        place.address = text(request, "address");
        place.city = text(request, "city");
        place.region = text(request, "region");
        place.country = text(request, "country");
        state.places.put(place.id, place);
        return place.id;
    }

    private List<String> editableAlbumIds(User user, List<String> ids) {
        List<String> result = new ArrayList<>();
        for (String id : ids) {
            Album album = album(user, id);
            if (!canEdit(user, album)) throw forbidden("You can't add Moments to " + album.name + ".");
            if (!result.contains(album.id)) result.add(album.id);
        }
        return result;
    }

    private Object createMoment(Call call, User user, List<String> params) {
        JsonObject request = call.json();
        String clientRequestId = text(request, "clientRequestId");
        if (clientRequestId != null) {
            for (Moment moment : state.moments.values()) {
                if (clientRequestId.equals(moment.clientRequestId) && moment.createdBy.equals(user.id)) return obj("momentId", moment.id);
            }
        }
        List<String> collectionIds = editableAlbumIds(user, texts(request, "collectionIds"));
        if (collectionIds.isEmpty()) collectionIds.add(defaultAlbum(requireFamily(user).id).id);
        Moment moment = new Moment(state.albums.get(collectionIds.get(0)).familyId, user.id);
        moment.collectionIds = collectionIds;
        moment.clientRequestId = clientRequestId;
        setTime(moment, request);
        moment.title = blankToNull(text(request, "title"));
        moment.body = blankToNull(text(request, "body"));
        moment.placeId = placeFor(request, moment.familyId);
        moment.placeName = moment.placeId == null ? blankToNull(text(request, "placeName")) : null;
        attachMedia(moment, request);
        moment.seenBy.add(user.id);
        state.moments.put(moment.id, moment);
        return obj("momentId", moment.id);
    }

    private static String blankToNull(String value) {
        return value == null || value.isBlank() ? null : value.trim();
    }

    private void setTime(Moment moment, JsonObject request) {
        String timezone = required(request, "timezone");
        moment.occurredAt = date(required(request, "occurredOn"), "occurredOn").atStartOfDay(zone(timezone)).toInstant();
        moment.timezone = timezone;
    }

    private Object addMedia(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        attachMedia(moment, call.json());
        return obj("momentId", moment.id);
    }

    private Object finalizeMedia(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        List<JsonObject> media = new ArrayList<>();
        for (JsonElement item : call.json().getAsJsonArray("media")) {
            media.add(mediaJson(momentMedia(moment, required(item.getAsJsonObject(), "id"))));
        }
        return obj("media", array(media));
    }

    private Object updateMoment(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        setTime(moment, call.json());
        moment.title = blankToNull(text(call.json(), "title"));
        moment.body = blankToNull(text(call.json(), "body"));
        return detail(user, moment);
    }

    private Object updateLocation(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        moment.placeId = placeFor(call.json(), moment.familyId);
        moment.placeName = moment.placeId == null ? blankToNull(text(call.json(), "placeName")) : null;
        return detail(user, moment);
    }

    private Object setCover(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        Media cover = momentMedia(moment, required(call.json(), "mediaAssetId"));
        moment.mediaIds.remove(cover.id);
        moment.mediaIds.add(0, cover.id);
        return detail(user, moment);
    }

    private Object setCollections(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        List<String> ids = editableAlbumIds(user, texts(call.json(), "collectionIds"));
        if (ids.isEmpty()) throw new StubError(400, "invalid_request", "A Moment stays in at least one album.");
        if (ids.stream().anyMatch(id -> !state.albums.get(id).familyId.equals(moment.familyId))) {
            throw new StubError(400, "invalid_request", "Copy the Moment to put it in another family's album.");
        }
        moment.collectionIds = ids;
        return detail(user, moment);
    }

    private Object removeMedia(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        Media media = momentMedia(moment, params.get(1));
        moment.mediaIds.remove(media.id);
        state.media.remove(media.id);
        return detail(user, moment);
    }

    private Object showEverywhere(Call call, User user, List<String> params) {
        Moment moment = editableMoment(user, params.get(0));
        momentMedia(moment, params.get(1)).everywhere = true;
        return detail(user, moment);
    }

    private Object deleteMoment(Call call, User user, List<String> params) {
        Moment moment = moment(user, call.query("uuid"));
        Family family = state.families.get(moment.familyId);
        if (!moment.createdBy.equals(user.id) && !(family != null && family.ownerId.equals(user.id))) {
            throw forbidden("Only the person who added a Moment or the family can delete it.");
        }
        deleteMoment(moment);
        return obj("deleted", true);
    }

    private void deleteMoment(Moment moment) {
        state.moments.remove(moment.id);
        moment.mediaIds.forEach(state.media::remove);
        state.shareLinks.values().forEach(link -> link.momentIds.remove(moment.id));
    }

    private Object copyMoment(Call call, User user, List<String> params) {
        Moment source = moment(user, required(call.json(), "momentId"));
        List<String> targets = editableAlbumIds(user, texts(call.json(), "targetCollectionIds"));
        if (targets.isEmpty()) throw new StubError(400, "invalid_request", "Pick an album to copy to.");
        Moment copy = new Moment(state.albums.get(targets.get(0)).familyId, user.id);
        copy.collectionIds = targets.stream().filter(id -> state.albums.get(id).familyId.equals(copy.familyId)).collect(Collectors.toList());
        copy.title = source.title;
        copy.body = source.body;
        copy.occurredAt = source.occurredAt;
        copy.timezone = source.timezone;
        copy.placeId = source.placeId;
        copy.placeName = source.placeName;
        for (Media media : mediaOf(source)) {
            Media copied = new Media(StubState.newId(), copy.familyId);
            copied.originalKey = media.originalKey;
            copied.thumbKey = media.thumbKey;
            copied.playbackKey = media.playbackKey;
            copied.mimeType = media.mimeType;
            copied.type = media.type;
            copied.width = media.width;
            copied.height = media.height;
            copied.sha256 = media.sha256;
            copied.everywhere = false; // copies show in their albums until shown everywhere
            state.media.put(copied.id, copied);
            copy.mediaIds.add(copied.id);
        }
        copy.seenBy.add(user.id);
        state.moments.put(copy.id, copy);
        return detail(user, copy);
    }

    private boolean sharesAlbum(Moment a, Moment b) {
        return albumsOf(a).stream().anyMatch(albumsOf(b)::contains);
    }

    private Object mergeCandidates(Call call, User user, List<String> params) {
        Moment current = moment(user, params.get(0));
        String query = call.query("q") == null ? "" : call.query("q").toLowerCase(Locale.ROOT);
        List<JsonObject> candidates = new ArrayList<>();
        for (Moment other : scope(user, null)) {
            if (other == current || !sharesAlbum(current, other)) continue;
            Place place = other.placeId == null ? null : state.places.get(other.placeId);
            String title = other.title == null ? "" : other.title;
            if (!query.isEmpty() && !title.toLowerCase(Locale.ROOT).contains(query)
                && !(place != null && place.name.toLowerCase(Locale.ROOT).contains(query))) continue;
            boolean samePlace = Objects.equals(other.placeId, current.placeId);
            boolean sameDay = localDate(other).equals(localDate(current));
            candidates.add(candidateJson(other, samePlace && sameDay, samePlace, sameDay));
        }
        candidates.sort(Comparator.comparing((JsonObject candidate) -> !candidate.get("suggested").getAsBoolean()));
        return obj("candidates", array(candidates));
    }

    private JsonObject candidateJson(Moment moment, boolean suggested, boolean samePlace, boolean sameDay) {
        Place place = moment.placeId == null ? null : state.places.get(moment.placeId);
        List<Media> media = mediaOf(moment);
        return obj("id", moment.id, "title", moment.title, "occurredAt", moment.occurredAt.toString(), "timezone", moment.timezone,
            "placeName", place == null ? moment.placeName : place.name, "photoCount", media.size(),
            "coverUrl", media.isEmpty() ? null : mediaJson(media.get(0)).get("displayUrl"),
            "suggested", suggested, "samePlace", samePlace, "sameDay", sameDay);
    }

    private Object mergeMoment(Call call, User user, List<String> params) {
        Moment merged = editableMoment(user, params.get(0));
        Moment kept = editableMoment(user, required(call.json(), "targetId"));
        if (merged == kept) throw new StubError(400, "invalid_request", "A Moment can't be merged into itself.");
        if (!sharesAlbum(merged, kept)) throw new StubError(400, "invalid_request", "Only Moments in the same album can be merged.");
        for (String mediaId : new ArrayList<>(merged.mediaIds)) {
            if (!kept.mediaIds.contains(mediaId)) kept.mediaIds.add(mediaId);
        }
        merged.mediaIds.clear();
        deleteMoment(merged);
        return detail(user, kept);
    }

    private Object explorerPage(Call call, User user, List<String> params) {
        LocalDate from = call.query("from") == null ? null : date(call.query("from"), "from");
        LocalDate to = call.query("to") == null ? null : date(call.query("to"), "to");
        List<Moment> moments = scope(user, call.query("collectionId")).stream().filter(moment -> {
            Place place = moment.placeId == null ? null : state.places.get(moment.placeId);
            LocalDate day = localDate(moment);
            return (!"true".equals(call.query("withoutPlace")) || place == null)
                && (call.query("placeId") == null || call.query("placeId").equals(moment.placeId))
                && (call.query("country") == null || (place != null && call.query("country").equals(place.country)))
                && (call.query("region") == null || (place != null && call.query("region").equals(place.region)))
                && (call.query("city") == null || (place != null && call.query("city").equals(place.city)))
                && (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
        }).collect(Collectors.toList());
        if ("oldest".equals(call.query("sort"))) java.util.Collections.reverse(moments);
        int offset = call.query("cursor") == null ? 0 : Integer.parseInt(call.query("cursor"));
        int limit = call.query("limit") == null ? 30 : Integer.parseInt(call.query("limit"));
        int end = Math.min(moments.size(), offset + limit);
        return obj("moments", array(moments.subList(Math.min(offset, end), end).stream().map(moment -> summaryJson(user, moment)).collect(Collectors.toList())),
            "nextCursor", end < moments.size() ? String.valueOf(end) : null);
    }

    private Object catchUpPage(Call call, User user, List<String> params) {
        List<Moment> scoped = scope(user, call.query("collectionId"));
        int offset = call.query("offset") == null ? 0 : Integer.parseInt(call.query("offset"));
        int limit = call.query("limit") == null ? 20 : Integer.parseInt(call.query("limit"));
        List<JsonObject> page = new ArrayList<>();
        int index = offset;
        for (; index < scoped.size() && page.size() < limit; index++) {
            if (!scoped.get(index).seenBy.contains(user.id)) page.add(momentJson(user, scoped.get(index)));
        }
        boolean more = scoped.subList(Math.min(index, scoped.size()), scoped.size()).stream().anyMatch(moment -> !moment.seenBy.contains(user.id));
        return obj("moments", array(page), "nextCursor", more ? String.valueOf(index) : null,
            "totalCount", (int) scoped.stream().filter(moment -> !moment.seenBy.contains(user.id)).count());
    }

    private Object mapSnapshot(Call call, User user) {
        List<JsonObject> pins = new ArrayList<>();
        List<Moment> scoped = scope(user, call.query("collectionId"));
        Set<String> placeIds = scoped.stream().map(moment -> moment.placeId).filter(Objects::nonNull).collect(Collectors.toCollection(LinkedHashSet::new));
        for (String placeId : placeIds) {
            Place place = state.places.get(placeId);
            List<Moment> atPlace = scoped.stream().filter(moment -> placeId.equals(moment.placeId)).collect(Collectors.toList());
            Moment latest = atPlace.get(0);
            List<Media> media = mediaOf(latest);
            pins.add(obj("placeId", place.id, "placeName", place.name, "latitude", place.latitude, "longitude", place.longitude,
                "momentCount", atPlace.size(), "latestMomentId", latest.id, "latestMomentTitle", latest.title,
                "latestOccurredAt", latest.occurredAt.toString(), "locationPrecision", "EXACT",
                "coverUrl", media.isEmpty() ? null : mediaJson(media.get(0)).get("displayUrl"),
                "hasNew", atPlace.stream().anyMatch(moment -> !moment.seenBy.contains(user.id))));
        }
        return obj("pins", array(pins));
    }

    private Object clusterPhotos(Call call, User user, List<String> params) {
        long gapHours = call.json().has("clusterSpaceHours720") && call.json().get("clusterSpaceHours720").getAsBoolean() ? 720 : 12;
        List<JsonObject> dated = new ArrayList<>();
        List<Integer> undated = new ArrayList<>();
        for (JsonElement item : call.json().getAsJsonArray("photos")) {
            JsonObject photo = item.getAsJsonObject();
            if (text(photo, "takenAt") == null) undated.add(photo.get("index").getAsInt());
            else dated.add(photo);
        }
        if (dated.isEmpty() && undated.isEmpty()) throw new StubError(400, "invalid_request", "No photos to group.");
        dated.sort(Comparator.comparing(photo -> LocalDateTime.parse(text(photo, "takenAt"))));
        List<JsonObject> groups = new ArrayList<>();
        List<JsonObject> current = new ArrayList<>();
        for (JsonObject photo : dated) {
            if (!current.isEmpty() && Duration.between(LocalDateTime.parse(text(current.get(current.size() - 1), "takenAt")),
                LocalDateTime.parse(text(photo, "takenAt"))).toHours() >= gapHours) {
                groups.add(group(current));
                current = new ArrayList<>();
            }
            current.add(photo);
        }
        if (!current.isEmpty()) groups.add(group(current));
        if (!undated.isEmpty()) {
            groups.add(obj("photoIndexes", undated, "title", "Photos without a date", "date", LocalDate.now().toString()));
        }
        return obj("groups", array(groups), "source", "fallback");
    }

    private JsonObject group(List<JsonObject> photos) {
        LocalDate day = LocalDateTime.parse(text(photos.get(0), "takenAt")).toLocalDate();
        JsonObject located = photos.stream().filter(photo -> number(photo, "latitude") != null).findFirst().orElse(null);
        return obj("photoIndexes", photos.stream().map(photo -> photo.get("index").getAsInt()).collect(Collectors.toList()),
            "title", "Moment on " + day, "date", day.toString(),
            "latitude", located == null ? null : number(located, "latitude"), "longitude", located == null ? null : number(located, "longitude"));
    }

    private Object duplicateHashes(Call call, User user, List<String> params) {
        String familyId = text(call.json(), "familyId") != null ? text(call.json(), "familyId") : requireFamily(user).id;
        if (!canWriteFamily(user, familyId)) throw forbidden("No access to this family.");
        Set<String> known = state.media.values().stream().filter(media -> media.familyId.equals(familyId) && media.sha256 != null)
            .map(media -> media.sha256).collect(Collectors.toSet());
        return obj("familyId", familyId, "existing", texts(call.json(), "hashes").stream()
            .filter(hash -> known.contains(hash.toLowerCase(Locale.ROOT))).collect(Collectors.toList()));
    }

    private Object importMatches(Call call, User user, List<String> params) {
        LocalDate day = date(call.query("date"), "date");
        Double latitude = call.query("latitude") == null ? null : Double.valueOf(call.query("latitude"));
        Double longitude = call.query("longitude") == null ? null : Double.valueOf(call.query("longitude"));
        Set<Moment> scoped = new LinkedHashSet<>();
        if (call.query("collectionIds") == null) scoped.addAll(scope(user, null));
        else for (String id : call.query("collectionIds").split(",")) scoped.addAll(scope(user, id));
        List<JsonObject> matches = new ArrayList<>();
        for (Moment moment : scoped) {
            long days = Math.abs(localDate(moment).toEpochDay() - day.toEpochDay());
            if (days > 3) continue;
            Place place = moment.placeId == null ? null : state.places.get(moment.placeId);
            boolean samePlace = latitude != null && longitude != null && place != null && distanceMeters(place, latitude, longitude) < 250;
            boolean sameDay = days == 0;
            matches.add(candidateJson(moment, sameDay && (samePlace || latitude == null), samePlace, sameDay));
        }
        return obj("matches", array(matches));
    }

    // ---- places ----

    private static double distanceMeters(Place place, double latitude, double longitude) {
        double dLat = Math.toRadians(latitude - place.latitude);
        double dLng = Math.toRadians(longitude - place.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(place.latitude)) * Math.cos(Math.toRadians(latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private List<Place> savedPlaces(User user) {
        String familyId = requireFamily(user).id;
        List<Place> saved = state.places.values().stream().filter(place -> place.saved && place.familyId.equals(familyId)).collect(Collectors.toList());
        java.util.Collections.reverse(saved);
        return saved;
    }

    /** Places [user] knows: the family's and those of the Moments they can see. */
    private List<Place> knownPlaces(User user) {
        Set<Place> places = new LinkedHashSet<>();
        state.places.values().stream().filter(place -> place.familyId.equals(user.familyId)).forEach(places::add);
        scope(user, null).stream().map(moment -> moment.placeId == null ? null : state.places.get(moment.placeId)).filter(Objects::nonNull).forEach(places::add);
        return new ArrayList<>(places);
    }

    private JsonObject savedPlaceJson(Place place) {
        return obj("id", place.id, "name", place.name, "latitude", place.latitude, "longitude", place.longitude);
    }

    private Place savedPlace(User user, String id) {
        Place place = state.places.get(id);
        if (place == null || !place.saved || !place.familyId.equals(requireFamily(user).id)) throw notFound("Saved place");
        return place;
    }

    private Object savePlace(Call call, User user, List<String> params) {
        String familyId = requireFamily(user).id;
        Double latitude = number(call.json(), "latitude");
        Double longitude = number(call.json(), "longitude");
        if (latitude == null || longitude == null || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new StubError(400, "invalid_request", "A saved place needs valid coordinates.");
        }
        Place place = state.places.values().stream().filter(p -> p.familyId.equals(familyId) && distanceMeters(p, latitude, longitude) < 1)
            .findFirst().orElse(null);
        if (place == null) {
            place = new Place(familyId);
            place.latitude = latitude;
            place.longitude = longitude;
            state.places.put(place.id, place);
        }
        place.name = name(text(call.json(), "name"), "Place name");
        place.saved = true;
        return obj("place", savedPlaceJson(place));
    }

    private Object renamePlace(Call call, User user, List<String> params) {
        Place place = savedPlace(user, params.get(0));
        place.name = name(text(call.json(), "name"), "Place name");
        return obj("place", obj("id", place.id, "name", place.name));
    }

    private Object removePlace(Call call, User user, List<String> params) {
        Place place = savedPlace(user, params.get(0));
        place.saved = false;
        boolean used = state.moments.values().stream().anyMatch(moment -> place.id.equals(moment.placeId));
        if (!used) state.places.remove(place.id);
        return obj("removed", true, "result", used ? "unsaved" : "deleted");
    }

    private Object nearbyPlaces(Call call, User user, List<String> params) {
        double latitude = Double.parseDouble(call.query("latitude"));
        double longitude = Double.parseDouble(call.query("longitude"));
        double radius = Double.parseDouble(call.query("radius_km")) * 1000;
        int limit = call.query("limit") == null ? 6 : Integer.parseInt(call.query("limit"));
        return obj("results", array(knownPlaces(user).stream().filter(place -> distanceMeters(place, latitude, longitude) <= radius)
            .sorted(Comparator.comparing(place -> distanceMeters(place, latitude, longitude))).limit(limit)
            .map(place -> obj("id", place.id, "name", place.name, "latitude", place.latitude, "longitude", place.longitude,
                "type", place.saved ? "saved" : "moment"))
            .collect(Collectors.toList())));
    }

    private Object reverseGeocode(Call call, User user, List<String> params) {
        double latitude = Double.parseDouble(call.query("latitude"));
        double longitude = Double.parseDouble(call.query("longitude"));
        Place nearest = knownPlaces(user).stream().filter(place -> distanceMeters(place, latitude, longitude) <= 150)
            .min(Comparator.comparing(place -> distanceMeters(place, latitude, longitude))).orElse(null);
        if (nearest == null) return obj("latitude", latitude, "longitude", longitude, "saved", false);
        return placeResult(nearest, null);
    }

    private JsonObject placeResult(Place place, String id) {
        return obj("id", id, "name", place.name, "saved", place.saved, "latitude", place.latitude, "longitude", place.longitude,
            "placeId", place.id, "placeFamilyId", place.familyId, "provider", place.provider, "providerPlaceId", place.providerPlaceId,
            "address", place.address, "city", place.city, "region", place.region, "country", place.country);
    }

    private Object searchPlaces(Call call, User user, List<String> params) {
        String query = call.query("q") == null ? "" : call.query("q").toLowerCase(Locale.ROOT);
        Set<Place> albumPlaces = new LinkedHashSet<>();
        if (call.query("collectionIds") != null) {
            for (String id : call.query("collectionIds").split(",")) {
                scope(user, id).stream().map(moment -> moment.placeId == null ? null : state.places.get(moment.placeId))
                    .filter(Objects::nonNull).forEach(albumPlaces::add);
            }
        }
        List<JsonObject> results = new ArrayList<>();
        for (Place place : albumPlaces) {
            if (place.name.toLowerCase(Locale.ROOT).contains(query)) results.add(withSource(placeResult(place, "album:" + place.id), "album"));
        }
        for (Place place : knownPlaces(user)) {
            if (!albumPlaces.contains(place) && place.saved && place.name.toLowerCase(Locale.ROOT).contains(query)) {
                results.add(withSource(placeResult(place, "saved:" + place.id), "saved"));
            }
        }
        return obj("results", array(results));
    }

    private static JsonObject withSource(JsonObject result, String source) {
        result.addProperty("source", source);
        return result;
    }

    private JsonObject placeMomentJson(Moment moment, boolean includeMedia) {
        List<JsonObject> children = momentChildren(moment);
        List<Media> media = mediaOf(moment);
        return obj("id", moment.id, "title", moment.title, "occurredAt", moment.occurredAt.toString(), "timezone", moment.timezone,
            "childName", children.isEmpty() ? null : children.get(0).get("name"), "childAge", children.isEmpty() ? null : children.get(0).get("age"),
            "coverUrl", media.isEmpty() ? null : mediaJson(media.get(0)).get("displayUrl"), "photoCount", media.size(),
            "imageCount", (int) media.stream().filter(item -> !"video".equals(item.type)).count(),
            "media", includeMedia ? array(media.stream().limit(10).map(this::mediaJson).collect(Collectors.toList())) : null,
            "mediaCount", includeMedia ? media.size() : null);
    }

    private Place visiblePlace(User user, String placeId) {
        Place place = placeId == null ? null : state.places.get(placeId);
        if (place == null || !knownPlaces(user).contains(place)) throw notFound("Place");
        return place;
    }

    private Object placeDetail(Call call, User user, List<String> params) {
        Place place = visiblePlace(user, call.query("context_id"));
        List<Moment> atPlace = scope(user, call.query("collection_id")).stream().filter(moment -> place.id.equals(moment.placeId)).collect(Collectors.toList());
        int offset = call.query("cursor") == null ? 0 : Integer.parseInt(call.query("cursor"));
        int limit = call.query("limit") == null ? 12 : Integer.parseInt(call.query("limit"));
        int end = Math.min(atPlace.size(), offset + limit);
        boolean includeMedia = "true".equals(call.query("includeMedia"));
        JsonObject detail = obj("id", place.id, "name", place.name, "latitude", place.latitude, "longitude", place.longitude,
            "moments", array(atPlace.subList(Math.min(offset, end), end).stream().map(moment -> placeMomentJson(moment, includeMedia)).collect(Collectors.toList())),
            "hasStory", !atPlace.isEmpty(), "nextCursor", end < atPlace.size() ? String.valueOf(end) : null, "momentCount", atPlace.size());
        return BackendStubServer.Reply.json(200, obj("place", detail));
    }

    private Object placeStory(Call call, User user, List<String> params) {
        Place place = visiblePlace(user, call.query("context_id"));
        List<JsonObject> moments = scope(user, call.query("collection_id")).stream().filter(moment -> place.id.equals(moment.placeId))
            .map(moment -> {
                List<Media> media = mediaOf(moment);
                return obj("id", moment.id, "title", moment.title, "occurredAt", moment.occurredAt.toString(),
                    "coverUrl", media.isEmpty() ? null : mediaJson(media.get(0)).get("displayUrl"));
            }).collect(Collectors.toList());
        return BackendStubServer.Reply.json(200, obj("placeId", place.id, "name", place.name, "style", call.query("style"), "moments", array(moments)));
    }

    // ---- plan ----

    private static JsonObject planJson(String id, String name, int rank, int price, long quota, long videoBytes, long videoSeconds) {
        return obj("id", id, "name", name, "rank", rank, "monthlyPriceCents", price, "storageQuotaBytes", quota,
            "maxVideoFileBytes", videoBytes, "maxVideoDurationSeconds", videoSeconds);
    }

    private Object plan(User user) {
        String familyId = requireFamily(user).id;
        JsonObject free = planJson("free", "Free", 0, 0, 5L << 30, 500L << 20, 300);
        JsonObject plus = planJson("plus", "Plus", 1, 499, 200L << 30, 4L << 30, 1800);
        long used = state.objects.entrySet().stream().filter(entry -> entry.getKey().contains("/families/" + familyId + "/"))
            .mapToLong(entry -> entry.getValue().length).sum();
        return obj("familyPlan", obj("familyId", familyId, "plan", free, "storageUsedBytes", used, "pendingDeletionBytes", 0L),
            "plans", array(List.of(free, plus)));
    }

    // ---- share links ----

    private String status(ShareLink link) {
        if (link.endedAt != null) return "turned_off";
        return link.expiresAt.isBefore(Instant.now()) ? "expired" : "active";
    }

    private JsonObject createdLinkJson(ShareLink link) {
        return obj("link", obj("id", link.id, "url", server.linkBase + "/s/" + link.token, "expiresAt", link.expiresAt.toString(),
            "showExactPlace", link.showExactPlace, "momentCount", link.momentIds.size()));
    }

    private ShareLink newShareLink(User user, String kind, String title, List<Moment> moments, boolean exactPlace) {
        for (Moment moment : moments) {
            if (!canShare(user, moment)) throw forbidden("You can't share this Moment.");
        }
        if (moments.isEmpty()) throw new StubError(400, "invalid_request", "Pick at least one Moment to share.");
        ShareLink link = new ShareLink(user.id);
        link.kind = kind;
        link.title = blankToNull(title);
        link.momentIds = moments.stream().map(moment -> moment.id).collect(Collectors.toList());
        link.expiresAt = Instant.now().plus(Duration.ofDays(30));
        link.showExactPlace = exactPlace;
        state.shareLinks.put(link.id, link);
        return link;
    }

    private Object createMomentShareLink(Call call, User user, List<String> params) {
        Moment moment = moment(user, params.get(0));
        boolean exactPlace = call.body.length > 0 && call.json().has("exactPlace") && call.json().get("exactPlace").getAsBoolean();
        return createdLinkJson(newShareLink(user, "moment", moment.title, List.of(moment), exactPlace));
    }

    private Object createGroupShareLink(Call call, User user, List<String> params) {
        String kind = required(call.json(), "kind").toLowerCase(Locale.ROOT);
        if (!List.of("moment", "place", "selection", "album").contains(kind)) throw new StubError(400, "invalid_request", "Unknown link kind.");
        List<Moment> moments = texts(call.json(), "momentIds").stream().map(id -> moment(user, id)).collect(Collectors.toList());
        boolean exactPlace = call.json().has("exactPlace") && call.json().get("exactPlace").getAsBoolean();
        return createdLinkJson(newShareLink(user, kind, text(call.json(), "title"), moments, exactPlace));
    }

    private List<ShareLink> ownLinks(User user) {
        List<ShareLink> links = state.shareLinks.values().stream().filter(link -> link.createdBy.equals(user.id)).collect(Collectors.toList());
        java.util.Collections.reverse(links);
        return links;
    }

    private Object managedShareLinks(Call call, User user, List<String> params) {
        List<JsonObject> links = new ArrayList<>();
        for (ShareLink link : ownLinks(user)) {
            Moment first = link.momentIds.isEmpty() ? null : state.moments.get(link.momentIds.get(0));
            List<Media> media = first == null ? List.of() : mediaOf(first);
            links.add(obj("id", link.id, "kind", link.kind, "title", link.title,
                "momentId", link.momentIds.size() == 1 ? link.momentIds.get(0) : null, "collectionId", link.collectionId,
                "momentCount", link.momentIds.size(), "coverUrl", media.isEmpty() ? null : mediaJson(media.get(0)).get("displayUrl"),
                "status", status(link), "createdAt", link.createdAt.toString(), "expiresAt", link.expiresAt.toString(),
                "endedAt", link.endedAt == null ? null : link.endedAt.toString(), "showExactPlace", link.showExactPlace,
                "openCount", link.openCount, "createdByMe", true, "createdByName", user.displayName));
        }
        return obj("links", array(links));
    }

    private Object revokeShareLink(Call call, User user, List<String> params) {
        ShareLink link = state.shareLinks.get(params.get(0));
        if (link == null || !link.createdBy.equals(user.id)) throw notFound("Share link");
        if (!status(link).equals("active")) throw new StubError(409, "invalid_request", "This link is already off.");
        link.endedAt = Instant.now();
        return obj("linkId", link.id);
    }

    private Object turnOffAllShareLinks(Call call, User user, List<String> params) {
        int turnedOff = 0;
        for (ShareLink link : ownLinks(user)) {
            if (status(link).equals("active")) {
                link.endedAt = Instant.now();
                turnedOff++;
            }
        }
        return obj("turnedOff", turnedOff, "failed", 0);
    }

    private Object shareableMomentIds(Call call, User user, List<String> params) {
        return obj("momentIds", texts(call.json(), "momentIds").stream().filter(id -> {
            Moment moment = state.moments.get(id);
            return moment != null && canView(user, moment) && canShare(user, moment);
        }).collect(Collectors.toList()));
    }

    private JsonObject sharedPlace(ShareLink link, Moment moment) {
        Place place = moment.placeId == null ? null : state.places.get(moment.placeId);
        if (place == null) return null;
        String label = link.showExactPlace ? place.name : place.city != null ? place.city : place.region != null ? place.region : place.country;
        return label == null ? null : obj("label", label);
    }

    private Object publicShareLink(User user, String token, String momentId) {
        ShareLink link = state.shareLinks.values().stream().filter(candidate -> candidate.token.equals(token)).findFirst().orElseThrow(() -> notFound("Share link"));
        if (!status(link).equals("active")) throw new StubError(410, "link_unavailable", "This link has been turned off or has expired.");
        User sharer = state.users.get(link.createdBy);
        List<Moment> moments = link.momentIds.stream().map(state.moments::get).filter(Objects::nonNull).collect(Collectors.toList());
        if (momentId == null) {
            link.openCount++;
            return obj("link", obj("kind", link.kind, "title", link.title, "expiresAt", link.expiresAt.toString(),
                "sharedByName", sharer == null ? null : sharer.displayName,
                "moments", array(moments.stream().map(moment -> {
                    List<Media> media = mediaOf(moment).stream().filter(item -> item.everywhere).collect(Collectors.toList());
                    return obj("id", moment.id, "title", moment.title, "body", moment.body, "occurredAt", moment.occurredAt.toString(),
                        "timezone", moment.timezone, "place", sharedPlace(link, moment), "photoCount", media.size(),
                        "coverUrl", media.isEmpty() ? null : mediaJson(media.get(0)).get("displayUrl"));
                }).collect(Collectors.toList())),
                "openableMomentIds", moments.stream().filter(moment -> user != null && canView(user, moment)).map(moment -> moment.id).collect(Collectors.toList())));
        }
        Moment moment = moments.stream().filter(candidate -> candidate.id.equals(momentId)).findFirst().orElseThrow(() -> notFound("Moment"));
        List<JsonObject> photos = mediaOf(moment).stream().filter(item -> item.everywhere).map(item -> {
            JsonObject media = mediaJson(item);
            return obj("id", item.id, "mediaType", item.type, "displayUrl", media.get("displayUrl"), "playbackUrl", media.get("playbackUrl"),
                "width", item.width, "height", item.height);
        }).collect(Collectors.toList());
        return obj("link", obj("kind", link.kind, "title", link.title, "expiresAt", link.expiresAt.toString(),
            "sharedByName", sharer == null ? null : sharer.displayName,
            "moment", obj("id", moment.id, "title", moment.title, "body", moment.body, "occurredAt", moment.occurredAt.toString(),
                "timezone", moment.timezone, "place", sharedPlace(link, moment), "photos", array(photos))));
    }

    // ---- album invites ----

    private boolean active(Invite invite) {
        return !invite.revoked && invite.expiresAt.isAfter(Instant.now());
    }

    private Object createInvite(Call call, User user, List<String> params) {
        Album album = managedAlbum(user, required(call.json(), "collectionId"));
        Invite invite = new Invite(album.id, user.id);
        invite.expiresAt = Instant.now().plus(Duration.ofDays(14));
        state.invites.put(invite.id, invite);
        return obj("link", obj("id", invite.id, "url", server.linkBase + "/a/" + invite.token, "expiresAt", invite.expiresAt.toString()));
    }

    private Object inviteLinks(Call call, User user, List<String> params) {
        Album album = managedAlbum(user, call.query("collectionId"));
        return obj("links", array(state.invites.values().stream().filter(invite -> invite.collectionId.equals(album.id) && active(invite))
            .map(invite -> obj("id", invite.id, "createdAt", invite.createdAt.toString(), "expiresAt", invite.expiresAt.toString(),
                "openCount", invite.openCount, "joinCount", invite.joinCount, "createdByMe", invite.createdBy.equals(user.id)))
            .collect(Collectors.toList())));
    }

    private Object revokeInvite(Call call, User user, List<String> params) {
        Album album = managedAlbum(user, call.query("collectionId"));
        Invite invite = state.invites.get(params.get(0));
        if (invite == null || !invite.collectionId.equals(album.id) || !active(invite)) throw notFound("Invite link");
        invite.revoked = true;
        return obj("revoked", true);
    }

    private Object acceptInvite(Call call, User user, List<String> params) {
        String token = required(call.json(), "token");
        String bare = token.substring(token.lastIndexOf('/') + 1);
        Invite invite = state.invites.values().stream().filter(candidate -> candidate.token.equals(bare)).findFirst().orElseThrow(() -> notFound("Invite"));
        invite.openCount++;
        Album album = state.albums.get(invite.collectionId);
        if (album == null || !active(invite)) throw new StubError(410, "link_unavailable", "This invite has been turned off or has expired.");
        String role = role(user, album);
        boolean joined = role == null;
        if (joined) {
            album.members.add(new Member(user.email, "VIEWER"));
            invite.joinCount++;
            role = "VIEWER";
        }
        return obj("collectionId", album.id, "familyId", album.familyId, "role", role, "joined", joined);
    }

    private Object events(Call call, User user, List<String> params) {
        int accepted = 0;
        for (JsonElement event : call.json().getAsJsonArray("events")) {
            JsonObject recorded = event.getAsJsonObject().deepCopy();
            recorded.addProperty("userId", user.id);
            recorded.addProperty("sessionId", text(call.json(), "sessionId"));
            state.analyticsEvents.add(recorded.toString());
            accepted++;
        }
        return obj("accepted", accepted);
    }
}
