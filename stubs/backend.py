#!/usr/bin/env python3
"""Stand-in for the app's backend ("BaaS"), which is not available here.

A small HTTP server for this machine's loopback, one endpoint per call of the app's network layer
(com.garvefen.app.network.BaasApi), working on an in-memory store: accounts, passwords, session
tokens, reset codes, profiles, uploaded images and videos. A reset code is written to this
server's output, its stand-in for e-mail. Errors are JSON: {"error": true, "message": "..."}.

    python3 stubs/backend.py [--host 127.0.0.1] [--port 8765]
"""
import argparse
import base64
import email.parser
import email.policy
import itertools
import json
import secrets
import threading
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status


class Store:
    def __init__(self):
        self.lock = threading.Lock()
        self.ids = itertools.count(1)
        self.users = {}  # id -> user
        self.tokens = {}  # token -> user id
        self.reset_codes = {}  # code -> user id
        self.files = {}  # name -> (content type, bytes)
        self.videos = []

    def find_user(self, key, value):
        return next((u for u in self.users.values() if value and u.get(key) == value), None)

    def new_user(self, email, password=None, role="user", **fields):
        user = {"id": next(self.ids), "email": email, "password": password, "role": role or "user",
                "first_name": "", "last_name": "", "photo": "", "fcm_token": None}
        user.update(fields)
        self.users[user["id"]] = user
        return user

    def session(self, user, message):
        token = secrets.token_hex(16)
        self.tokens[token] = user["id"]
        return {"error": False, "message": message, "user_id": user["id"], "token": token,
                "access_token": token, "role": user["role"], "email": user["email"],
                "photo": user["photo"], "first_name": user["first_name"], "last_name": user["last_name"]}


def jwt_claims(token):
    """The claims of a JWT's payload (its signature is not checked by this stand-in)."""
    try:
        payload = token.split(".")[1]
        return json.loads(base64.urlsafe_b64decode(payload + "=" * (-len(payload) % 4)))
    except (IndexError, ValueError, AttributeError):
        raise ApiError(400, "Invalid identity token")


def now():
    return datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.%f")[:-3] + "Z"


def required(body, *names):
    values = [str(body.get(name) or "").strip() for name in names]
    missing = [name for name, value in zip(names, values) if not value]
    if missing:
        raise ApiError(400, "Missing " + ", ".join(missing))
    return values


class Handler(BaseHTTPRequestHandler):
    store = Store()

    def log_message(self, fmt, *args):
        print("%s %s" % (self.address_string(), fmt % args), flush=True)

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def dispatch(self, method):
        url = urlparse(self.path)
        try:
            if method == "GET" and url.path.startswith("/files/"):
                return self.serve_file(url.path[len("/files/"):])
            route = ROUTES.get((method, url.path))
            if route is None:
                raise ApiError(404, "No such endpoint")
            with self.store.lock:
                self.reply(200, route(self, url))
        except ApiError as e:
            self.reply(e.status, {"error": True, "message": str(e)})

    def reply(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def serve_file(self, name):
        if name not in self.store.files:
            raise ApiError(404, "No such file")
        content_type, data = self.store.files[name]
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def raw_body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def json_body(self):
        try:
            body = json.loads(self.raw_body() or b"{}")
        except ValueError:
            raise ApiError(400, "Body is not JSON")
        if not isinstance(body, dict):
            raise ApiError(400, "Body is not a JSON object")
        return body

    def user(self):
        auth = self.headers.get("Authorization") or ""
        user_id = self.store.tokens.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
        if user_id is None:
            raise ApiError(401, "Unauthorized")
        return self.store.users[user_id]

    # Accounts

    def register(self, url):
        body = self.json_body()
        email, password = required(body, "email", "password")
        if self.store.find_user("email", email.lower()):
            raise ApiError(409, "An account with this e-mail already exists")
        user = self.store.new_user(email.lower(), password, body.get("role"))
        return self.store.session(user, "Account created")

    def login(self, url):
        email, password = required(self.json_body(), "email", "password")
        user = self.store.find_user("email", email.lower())
        if user is None or user["password"] != password:
            raise ApiError(401, "Invalid e-mail or password")
        return self.store.session(user, "Logged in")

    def google_login(self, url):
        body = self.json_body()
        claims = jwt_claims(required(body, "code")[0])
        email = str(claims.get("email") or "").lower()
        if not email:
            raise ApiError(400, "The Google token carries no e-mail")
        user = self.store.find_user("email", email) or self.store.new_user(
            email, role=body.get("role"), first_name=claims.get("given_name", ""),
            last_name=claims.get("family_name", ""), photo=claims.get("picture", ""))
        return self.store.session(user, "Logged in with Google")

    def apple_login(self, url):
        body = self.json_body()
        claims = jwt_claims(required(body, "identitytoken")[0])
        apple_id = body.get("apple_id") or claims.get("sub")
        email = str(claims.get("email") or "").lower()
        user = self.store.find_user("apple_id", apple_id) or self.store.find_user("email", email)
        if user is None:
            if not apple_id:
                raise ApiError(400, "The Apple token carries no identity")
            user = self.store.new_user(email, role=body.get("role"), apple_id=apple_id,
                                       first_name=body.get("first_name") or "",
                                       last_name=body.get("last_name") or "")
        return self.store.session(user, "Logged in with Apple")

    def forgot_password(self, url):
        email = required(self.json_body(), "email")[0].lower()
        user = self.store.find_user("email", email)
        if user is None:
            raise ApiError(404, "No account with this e-mail")
        code = "%06d" % secrets.randbelow(1000000)
        self.store.reset_codes[code] = user["id"]
        print("E-MAIL to %s: your password reset code is %s" % (email, code), flush=True)
        return {"error": False, "message": "Reset code sent to %s" % email}

    def reset_password(self, url):
        code, password = required(self.json_body(), "code", "password")
        user_id = self.store.reset_codes.pop(code, None)
        if user_id is None:
            raise ApiError(400, "Invalid or used reset code")
        self.store.users[user_id]["password"] = password
        return {"error": False, "message": "Password changed"}

    # Profile

    def profile_update(self, url):
        user, body = self.user(), self.json_body()
        for key in ("first_name", "last_name", "photo"):
            if key in body:
                user[key] = str(body[key] or "")
        return {"error": False, "message": "Profile updated"}

    def upload(self, url):
        self.user()
        head = "Content-Type: %s\r\n\r\n" % self.headers.get("Content-Type", "")
        message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head.encode() + self.raw_body())
        part = next((p for p in message.iter_parts() if p.get_param("name", header="content-disposition") == "file"), None) \
            if message.is_multipart() else None
        if part is None:
            raise ApiError(400, "Missing multipart field \"file\"")
        name = "%d-%s" % (next(self.store.ids), (part.get_filename() or "upload").replace("/", "_"))
        self.store.files[name] = (part.get_content_type(), part.get_payload(decode=True) or b"")
        return {"error": False, "message": "Uploaded", "url": "http://%s/files/%s" % (self.headers["Host"], name)}

    def preference_update(self, url):
        user = self.user()
        user["fcm_token"] = required(self.json_body(), "fcm_token")[0]
        return {"error": False, "message": "Preferences updated"}

    # Videos

    def create_video(self, url):
        user, body = self.user(), self.json_body()
        video_url = required(body, "url")[0]
        video = {"id": next(self.store.ids), "url": video_url, "owner": user["id"], "update_at": now()}
        for key in ("title", "description", "price", "image"):
            video[key] = str(body.get(key) or "")
        self.store.videos.append(video)
        return {"error": False, "message": "Video created", "id": video["id"]}

    def video_list(self, url):
        """order: "field,asc|desc"; size: how many at most; filter: "field,value"; join: unused."""
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        videos = list(self.store.videos)
        if query.get("filter"):
            field, _, value = query["filter"].partition(",")
            videos = [v for v in videos if str(v.get(field)) == value]
        field, _, direction = (query.get("order") or "id,asc").partition(",")
        if field not in ("id", "url", "title", "description", "price", "image", "owner", "update_at"):
            raise ApiError(400, "Cannot order by " + field)
        videos.sort(key=lambda v: (v[field], v["id"]), reverse=direction.lower() == "desc")
        if query.get("size"):
            try:
                videos = videos[:max(0, int(query["size"]))]
            except ValueError:
                raise ApiError(400, "size must be a number")
        return {"error": False, "message": "%d videos" % len(videos), "list": videos}


ROUTES = {
    ("POST", "/api/v1/auth/register"): Handler.register,
    ("POST", "/api/v1/auth/login"): Handler.login,
    ("POST", "/api/v1/auth/google/code/mobile"): Handler.google_login,
    ("POST", "/api/v1/auth/apple/login/mobile"): Handler.apple_login,
    ("POST", "/api/v1/auth/forgot/mobile"): Handler.forgot_password,
    ("POST", "/api/v1/auth/reset/mobile"): Handler.reset_password,
    ("POST", "/api/v1/profile"): Handler.profile_update,
    ("POST", "/api/v1/upload"): Handler.upload,
    ("POST", "/api/v1/preference"): Handler.preference_update,
    ("GET", "/api/v1/video"): Handler.video_list,
    ("POST", "/api/v1/video"): Handler.create_video,
}


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=8765)
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("Backend stand-in listening on http://%s:%d/" % server.server_address[:2], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
