package com.allator.data.events;

/**
 * Event kinds. As the comments beside them say, some ask for work to be done and others report
 * that an answer came back. Each constant's ordinal() is its position, so inserting or reordering
 * constants shifts the ordinals of those after it, and renaming one changes name() and valueOf().
 */
public enum EventEnum {
    EXIT, //завершение работы
    LOAD_USER_INFO, //запрос информации о пользователе
    LOAD_SERVICE_DATA, //Получен ответ на сбор доступной информации о сервисе
    LOAD_FAVS, //Получен ответ на загрузку избранных атракционов
    LOAD_ACCEPTED,  //Получен ответ на формирование спика принятых атракционов
    LOAD_DISLIKED, //Получен ответ на формирование списка непринятых атракционов
    MESSAGE, //сообщение о том, что надо обновиться, или нельзя пользоваться
    RESPONSE_ERROR, //плохой ответ
    HIDE_NAVBAR, //скрыть бар с кнопками
    SHOW_NAVBAR, //показать бар с кнопками
    GET_CODE, //запрос к обработчику на генерацию кода и отправку на телефон
    SEND_CODE,
    RESTORE_PASS, //Проверить код восстановления и отправить новый пароль
    VERIFY_QR, //Отправить QR для проверки
    SEND_RECEIPT, //Отправить чек
    PERCENT, //Администратор обработал чек - пока не проверил, но начислил проценты
    VALIDATE_RECEIPT, //Администратор обработал чек и проверил его
    LOAD_ACCOUNT, //Загрузить состояние счета
    UPDATE_ACCOUNT, //Обновить данные счета
    CATEGORY,
    CHECK_INVITE, //проверить код подтверждения
    INVITE, //сгенерить инвайт
    SUBSCR, //подписка
    UPD_SUBSCR,
    FEED_SEND,
    LOAD_OFFER, // загрузка одного предложения
    LOAD_BONUS, //загрузить данные для предложения
    LOAD_PLACE, //загрузить данные заведения
    GET_ROUTE_PLACE, //получить данные о проложенном маршруте до заведения
    ROUTE, // проложить маршрут
    BONUS_REQUEST, //запросить активацию предложения
    BONUS_ACTIVATE, //Предложение активировано
    LOAD_MY_BONUSES, //Загрузить мои бонусы по категории
    RATING_SET, //Поставить рейтинг
    PUSH,
    SEND_QR,
    ADD_FAV,
    REM_FAV,
    LOAD_FORTUNE,
    LOAD_BONUS_TRANSACTION, //Загрузить список транзакций
    PARKING_COST,
    PARK_PAY_CONFIRM,
    PARK_PAID,
    BONUS_CAT, //Загрузить предложения по категории
    BONUS_LIST, //Загрузить список предложений
    BOOKED, //Забронировано
    RENT_OFFERS, // список rent offers
    BOOKINGS, // список аренд/броней пользователя
    BOOKED_OFFER, //забронированное предложение
    BOOK_STATUS, // книть статус
    RENT_OFFER_CREATED,
    RENT_OFFER_UPDATED,
    RENT_OFFER_DELETED,
    IS_RENTER, // зарегестрирован в качестве арендатора
    SEND_TOKEN,
    /**
     * The last constant ends with a semicolon, so new constants go before it, each followed by a
     * comma.
     */
    LOAD_MALLS;
}
