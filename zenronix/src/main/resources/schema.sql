CREATE TABLE IF NOT EXISTS users (
    user_id BIGINT PRIMARY KEY,
    user_name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS product (
    product_id BIGINT PRIMARY KEY,
    product_name VARCHAR(128),
    price DECIMAL(12, 2),
    promotion_price DECIMAL(12, 2)
);

CREATE TABLE IF NOT EXISTS orders (
    order_id BIGINT PRIMARY KEY,
    user_id BIGINT,
    product_id BIGINT,
    order_status INT,
    order_time DATETIME,
    order_amount DECIMAL(12, 2)
);

CREATE TABLE IF NOT EXISTS order_task_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    status INT,
    complete_num INT,
    progress_ratio INT,
    create_time DATETIME
);
